/*
 * Sends a player the prefixed refusal message shown when a report targets someone with the
 * moderator permission.
 */
package report.util;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class PlayerUtil 
{
	public static void permission(ProxiedPlayer P, String Prefix) 
	{
	    P.sendMessage(new TextComponent(Prefix + "§cYou're not allowed to do this!"));
  }
}
