/*
 * Stand-in for the BungeeCord proxy (no reachable registry serves it): players join as
 * name@server+permission; what they and the console are sent is printed; other members throw.
 */
package net.md_5.bungee;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.logging.Logger;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.ExceptionMethod;
import net.bytebuddy.matcher.ElementMatchers;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.plugin.PluginManager;

public abstract class BungeeCord extends ProxyServer
{
	private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	/**
	 * The console prints what it is sent to standard output; BungeeCord's console logs it through
	 * the proxy logger.
	 */
	private final CommandSender console = stand(CommandSender.class, "CONSOLE", null, Collections.emptyList());
	private final PluginManager plugins = new PluginManager(this);

	public static void main(String[] args) throws Exception
	{
		BungeeCord proxy = start();
		for (String player : args)
		{
			proxy.join(player);
		}
		proxy.plugins.detectPlugins(new File("plugins"));
		proxy.plugins.loadPlugins();
		proxy.plugins.enablePlugins();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null;)
		{
			String[] words = line.split(" ", 2);
			ProxiedPlayer player = words.length == 2 ? proxy.getPlayer(words[0]) : null;
			proxy.plugins.dispatchCommand(player == null ? proxy.console : player, player == null ? line : words[1]);
		}
	}

	public static BungeeCord start() throws Exception
	{
		// Every abstract member throws UnsupportedOperationException here, while BungeeCord
		// implements them.
		BungeeCord proxy = new ByteBuddy().subclass(BungeeCord.class).method(ElementMatchers.isAbstract())
			.intercept(ExceptionMethod.throwing(UnsupportedOperationException.class)).make()
			.load(BungeeCord.class.getClassLoader()).getLoaded().getConstructor().newInstance();
		setInstance(proxy);
		return proxy;
	}

	public void join(String player)
	{
		String[] permissions = player.split("\\+");
		String[] name = permissions[0].split("@");
		Server server = stand(Server.class, null, stand(ServerInfo.class, name[1], null, null), null);
		players.put(name[0].toLowerCase(), stand(ProxiedPlayer.class, name[0], server, Arrays.asList(permissions).subList(1, permissions.length)));
	}

	@Override
	public CommandSender getConsole()
	{
		return console;
	}

	@Override
	public PluginManager getPluginManager()
	{
		return plugins;
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers()
	{
		return players.values();
	}

	@Override
	public ProxiedPlayer getPlayer(String name)
	{
		return players.get(name.toLowerCase());
	}

	@Override
	public Logger getLogger()
	{
		return Logger.getLogger("BungeeCord");
	}

	@Override
	public Collection<String> getDisabledCommands()
	{
		// This is always empty, whereas BungeeCord returns the commands disabled in its
		// configuration.
		return Collections.emptyList();
	}

	@Override
	public ProxyConfig getConfig()
	{
		return stand(ProxyConfig.class, null, null, null);
	}

	private static <T> T stand(Class<T> type, String name, Object server, Collection<String> permissions)
	{
		String uuid = UUID.randomUUID().toString();
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (self, method, args) ->
		{
			switch (method.getName())
			{
				case "getName":
				case "toString":
					return name;
				case "getUUID":
					return uuid;
				case "getServer":
				case "getInfo":
					return server;
				case "hasPermission":
					return permissions.contains(args[0]);
				case "isLogCommands":
					return false;
				case "sendMessage":
					System.out.println("[" + name + "] " + (args[0] instanceof BaseComponent ? ((BaseComponent) args[0]).toPlainText() : args[0]));
					return null;
			}
			throw new UnsupportedOperationException(method.getName());
		}));
	}
}
