/*
 * Handles the report command on the proxy: a player names a target and a reason, and the command
 * checks that the target is online, is someone else and lacks the moderator permission, then
 * matches the reason against a keyword set. On success it thanks the reporter and sends a framed
 * report, including the reporter's server name, to every online player with the moderator
 * permission. Each failed check sends one message and stops. Console senders only get a console
 * message.
 */
package report.commands;

import java.util.ArrayList;

import main.bungee.Main;

import net.alpenblock.bungeeperms.BungeePerms;
import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

import report.util.PlayerUtil;

public class Report extends Command {
	public Report() {
		super("Report");
	}

	public static ArrayList<String> Reason = new ArrayList<String>();
	public static String Prefix = "§8§l▏ §r§aReport §8» §7";
  
  @Override
  public void execute(CommandSender Sender, String[] Args)
  	{
	if(Sender instanceof ProxiedPlayer) 
	{
		ProxiedPlayer P = (ProxiedPlayer) Sender;
		// Only exactly two arguments pass; any other count gets the usage hint.
		if (Args.length > 2 || Args.length < 2)
		{
			P.sendMessage(Prefix + "§cInvalid arguments, Try @/report <playername> <reason>@.".replace('@', '"'));
			return;
			}
			if (Args.length == 2)
			{
				String Targetname = Args[0];
				// This local hides the static Reason list for the rest of the method.
				String Reason = Args[1];
				ProxiedPlayer T = BungeeCord.getInstance().getPlayer(Targetname);
				if(T != null)
				{
					if(T == P)
					{
						yourself(P);
						return;
					}
					// Moderators cannot be reported; this lookup uses the target's UUID, while the
					// broadcast loop below looks users up by name.
					if (BungeePerms.getInstance().getPermissionsManager().getUser(T.getUUID()).hasPerm("Report.Mod")) 
					{
						PlayerUtil.permission(P, Prefix);
						return;
					}
					String UpperReason = Reason.toUpperCase();
					// Matching ignores case and works by substring, so "otherwise" passes because
					// it contains "OTHER".
					if(UpperReason.contains("HACKING") || UpperReason.contains("SWEARING") || UpperReason.contains("ADVERTISING") || UpperReason.contains("CURSING") || UpperReason.contains("ABUSING") || UpperReason.contains("OTHER"))
					{
						thanks(P);
						for(ProxiedPlayer Mod : BungeeCord.getInstance().getPlayers())
					    {
					      if (BungeePerms.getInstance().getPermissionsManager().getUser(Mod.getName()).hasPerm("Report.Mod"))
					      {
					    	  Mod.sendMessage("                  §b§lREPORT                 ");
					    	  // The server name goes through capitalize, so "hub" shows as "Hub".
					    	  Mod.sendMessage(Prefix + "§aReporter §8» §a" + P.getName() + " §8(§c" + Main.capitalize(P.getServer().getInfo().getName()) + "§8)");
					    	  Mod.sendMessage(Prefix + "§cReported §8» §c" + T.getName());
					    	  Mod.sendMessage(Prefix + "§eReason §8» §c" + Reason);
					    	  Mod.sendMessage("                §6§lREPORT                -");
					      }
					    }
					}
					else
					{
						invalid(P);
						return;
					}
				}
				else
				{
					offline(P, Targetname);
					return;
				}
			}
}
	else {
     // Console senders are answered on the console itself.
     BungeeCord.getInstance().getConsole().sendMessage(Prefix + "§cSorry but you must be player to do this command.");
  }
}
  
  public static void yourself(ProxiedPlayer P) 
  {
	  P.sendMessage(Prefix + "§cYou are not able to report yourself.");
  }
  
  public static void offline(ProxiedPlayer P, String Targetname) 
  {
	  P.sendMessage(Prefix + "§6" + Targetname + " §cis not online.");
  }
  
  public static void invalid(ProxiedPlayer P) 
  {
	  P.sendMessage(Prefix + "§cYour reason is invaild.");
	  P.sendMessage(Prefix + "Reasons §8» §6HACKING, SWEARING, ADVERTISING, OTHER, ABUSING ,CURSING.");
  }

  public static void thanks(ProxiedPlayer P) 
  {
	  P.sendMessage(Prefix + "§aYour report has been submitted");
	  P.sendMessage(Prefix + "§aif you want to know more about the plugin visit ");
	  P.sendMessage(Prefix + " §8» https://plugins.example/resources/authors/author.00000/");
  }
}
