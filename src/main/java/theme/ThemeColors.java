package theme;

import java.util.HashMap;
import java.util.Map;

/**
 * The colours that the app's theme gives by name.
 */
public class ThemeColors {
	private static final Map<String, Integer> colors = new HashMap<String, Integer>();

	static {
		colors.put("textcolor", 0xFF212121);
	}

	public static int getColor(String name) {
		// An unknown name gives null, and unboxing it throws NullPointerException.
		return colors.get(name);
	}
}
