package res;

import com.aldenor.app.R;

/**
 * The dashboard's head lamp icons.
 */
public final class Drawables {
    public static int headLampOn = R.drawable.head_lamp_on;

    public static int headLampOff = R.drawable.head_lamp_off;
}
