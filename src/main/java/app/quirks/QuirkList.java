/*
 * Collects one instance of each workaround whose static hasQuirk check passes on this device,
 * returning an empty list when none apply.
 */
package app.quirks;

import java.util.ArrayList;
import java.util.List;

import unnamed.Workaround;

public class QuirkList {
    public static List<Workaround> createQuirks() {
        List<Workaround> quirks = new ArrayList<>();

        if (DeviceWorkarounds.hasQuirk()) {
            quirks.add(new DeviceWorkarounds());
        }

        if (ButtonStateColors.hasQuirk()) {
            quirks.add(new ButtonStateColors());
        }
        return quirks;
    }
}
