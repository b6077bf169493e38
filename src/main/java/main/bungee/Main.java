/*
 * Starts the proxy plugin by logging a line to the console and registering the report command, and
 * provides a helper that upper-cases the first letter of a name and lower-cases the rest.
 */
package main.bungee;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;

import report.commands.Report;

public class Main extends Plugin{
	
    @Override
    public void onEnable() 
    {
        BungeeCord.getInstance().getConsole().sendMessage("ReportSystem v0.1 has been enabled successfully.");
        BungeeCord.getInstance().getPluginManager().registerCommand(this, new Report());
    }
    
    public static String capitalize(String Msg)
    {
    	// An empty input yields the list of online players instead
    	if(Msg.length() == 0)
    	{
    		return BungeeCord.getInstance().getPlayers().toString();
    	}
    	// For example "lOBBY" becomes "Lobby".
    	return Msg.substring(0, 1).toUpperCase() + Msg.substring(1).toLowerCase();
    }
}
