/*
 * Stand-in for the BungeePerms plug-in (no reachable registry serves it): a user is an online
 * player, holding what the proxy gave it.
 */
package net.alpenblock.bungeeperms;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class BungeePerms
{
	public static BungeePerms getInstance()
	{
		return new BungeePerms();
	}

	public PermissionsManager getPermissionsManager()
	{
		return new PermissionsManager();
	}

	public static class PermissionsManager
	{
		public User getUser(String nameOrUuid)
		{
			for (ProxiedPlayer player : ProxyServer.getInstance().getPlayers())
			{
				if (player.getName().equalsIgnoreCase(nameOrUuid) || player.getUUID().equals(nameOrUuid))
				{
					return player::hasPermission;
				}
			}
			return null;
		}
	}

	public interface User
	{
		boolean hasPerm(String permission);
	}
}
