// Stand-in for the support library's activity base under the name the code uses: a plain Activity.
package a.b.j.a;

import android.app.Activity;

public class m extends Activity {
}
