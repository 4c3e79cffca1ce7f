/*
 * Shows a four-page help walkthrough in a ViewPager, with dot indicators, a title and subtitle for
 * each page, and a button that reads Next or Finish. setDots keeps the button text and dot colours
 * in step with the current page. onPageSelected calls it, then fills the title and subtitle from
 * two parallel arrays indexed by page position. The button decides by its own current text: Next
 * moves one page forward, and Finish closes the screen, as does the close icon.
 */
package com.sysafen.truecaller.activities

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.sysafen.truecaller.R
import com.sysafen.truecaller.databinding.ActivityHelpBinding
import com.sysafen.truecaller.utils.SliderAdapter

class HelpActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHelpBinding
    private lateinit var mDots: Array<TextView?>
    var sliderAdapter: SliderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // headlines and headlines2 are parallel arrays: index i holds the title and subtitle shown
        // for page i, for positions 0 to 3.
        val headlines: Array<String> = arrayOf(
            getString(R.string.ex1),
            getString(R.string.ex2)
            ,getString(R.string.ex3)
            ,getString(R.string.ex4)
        )
        val headlines2: Array<String> = arrayOf(
            getString(R.string.blocklist),
            getString(R.string.callhistory)
            ,getString(R.string.favoritecontact)
            ,getString(R.string.callerlookup)
        )

        sliderAdapter = SliderAdapter(
            applicationContext, "hahaha"
        )
        binding.viewpager.adapter = sliderAdapter
        addDotsIndicator()
        // The page listener is registered only below, so the state for the first page is set here
        // by hand.
        setDots(0)

        binding.btnDone.setOnClickListener {
            // This compares against the text that setDots wrote, so the button's action follows
            // from the page that setDots last saw.
            if (binding.btnDone.text == getString(R.string.next)) {
                binding.viewpager.currentItem = binding.viewpager.currentItem + 1
            } else {
                finish()
            }
        }
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setDots(position)
                binding.tvTitle.setText(headlines[position])
                binding.tvSubtitle.setText(headlines2[position])
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.ivClose.setOnClickListener {
            finish()
        }

    }

    private fun addDotsIndicator() {
        // Creates four dots, one per entry in the headline arrays.
        mDots = arrayOfNulls<TextView>(4)
        for (i in mDots.indices) {
            mDots[i] = TextView(applicationContext)
            // Html.fromHtml turns the entity into a bullet character, and concatenating with ""
            // turns it into a String.
            mDots[i]?.setText("" + Html.fromHtml("&#8226;"))
            mDots[i]?.setTextSize(55f)
            mDots[i]?.setTextColor(ContextCompat.getColor(applicationContext, R.color.white));
            binding.linearSlider.addView(mDots[i])
        }
    }

    private fun setDots(position: Int) {
        val length = mDots.size
        // Only the last position switches the button to Finish. With four dots, position 3 shows
        // Finish and positions 0 to 2 show Next.
        if (position == length - 1) {
            binding.btnDone.setText(getString(R.string.finish))
        } else binding.btnDone.setText(getString(R.string.next))

        // The dot at the current position turns white and all the others turn gray.
        for (i in mDots.indices) {
            if (i == position) mDots[position]?.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.white
                )
            ) else mDots[i]?.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.gray
                )
            )
        }
    }
}
