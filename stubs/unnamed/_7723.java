// Stand-in for the 7723 game-box library: it shows its toast.
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class _7723 {

	public static void toast(Context context) {
		Toast.makeText(context, "7723", Toast.LENGTH_SHORT).show();
	}
}
