// Stand-in for androidx.viewbinding (ViewBinding); holds only the members this app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
