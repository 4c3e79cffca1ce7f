/*
 * Supplies a pager with one page per drawable in images, four in all. instantiateItem adds each
 * page straight to the container and returns the page view as its key object. isViewFromObject
 * compares views to keys by identity, and destroyItem removes the page.
 */
package com.sysafen.truecaller.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.sysafen.truecaller.R
import com.sysafen.truecaller.databinding.SliderLayoutBinding

/**
 * The four help pages, one picture each. HelpActivity shows each page's title and subtitle
 * itself, so the page's own text views are hidden.
 */
class SliderAdapter(private val context: Context, text: String) : PagerAdapter() {

    private val images = intArrayOf(
        R.drawable.group357,
        R.drawable.group358,
        R.drawable.group359,
        R.drawable.group360
    )

    override fun getCount(): Int = images.size

    /**
     * Identity works because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With attach true the page joins the container here, as PagerAdapter requires of
        // instantiateItem; destroyItem removes it again.
        val binding = SliderLayoutBinding.inflate(LayoutInflater.from(context), container, true)
        binding.imagelog.setImageResource(images[position])
        binding.tvTitle.visibility = View.GONE
        binding.tvSubtitle.visibility = View.GONE
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
