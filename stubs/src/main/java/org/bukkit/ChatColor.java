// Stand-in for the Minecraft server's Bukkit API, which no reachable registry serves.
package org.bukkit;

/** Chat colours and formats, each written as the section sign and its code. */
public enum ChatColor {
	DARK_AQUA('3'), DARK_PURPLE('5'), DARK_GRAY('8'), GREEN('a'), RED('c'), WHITE('f'), UNDERLINE('n');

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/** Turns altColorChar followed by a colour or format code into the section sign and the code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1) {
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
