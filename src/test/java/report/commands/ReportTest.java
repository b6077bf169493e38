package report.commands;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import main.bungee.Main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReportTest
{
	/**
	 * Every message to a player or to the console ends up here once System.out is redirected.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static BungeeCord proxy;
	private static String enabled;

	@BeforeClass
	public static void enable() throws Exception
	{
		// This must happen before onEnable, so that the enable announcement is captured.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		proxy = BungeeCord.start();
		// The name@server+permission form gives Alice and Mod the lobby server and Bob pvp; only
		// Mod holds Report.Mod.
		proxy.join("Alice@lobby");
		proxy.join("Bob@pvp");
		proxy.join("Mod@lobby+Report.Mod");
		// The mock runs Main's real methods, so onEnable registers the command for every test.
		mock(Main.class, CALLS_REAL_METHODS).onEnable();
		// This takes a snapshot before run resets the buffer.
		enabled = out.toString("UTF-8");
	}

	private static String run(CommandSender sender, String command) throws Exception
	{
		// The buffer is cleared so the returned text holds only this command's output.
		out.reset();
		proxy.getPluginManager().dispatchCommand(sender, command);
		return out.toString("UTF-8");
	}

	@Test
	public void enablingAnnouncesAndRegistersReport()
	{
		assertTrue(enabled.contains("[CONSOLE] ReportSystem v0.1 has been enabled successfully."));
		assertTrue(proxy.getPluginManager().isExecutableCommand("report", proxy.getConsole()));
	}

	@Test
	public void validReportReachesModeratorsAlone() throws Exception
	{
		// The lowercase "bob" still matches because player lookup ignores case; the lobby server
		// is expected back as "Lobby".
		String text = run(proxy.getPlayer("Alice"), "report bob hacking");
		String mod = "[Mod] " + Report.Prefix;
		assertTrue(text.contains("[Alice] " + Report.Prefix + "§aYour report has been submitted"));
		assertTrue(text.contains(mod + "§aReporter §8» §aAlice §8(§cLobby§8)"));
		assertTrue(text.contains(mod + "§cReported §8» §cBob"));
		assertTrue(text.contains(mod + "§eReason §8» §chacking"));
		assertFalse(text.contains("[Bob]"));
	}

	@Test
	public void rejectedReportsReachNoModerator() throws Exception
	{
		// Each pair holds a command sent by Alice and the start of the reply she must get.
		String[][] cases = { { "report Bob", "§cInvalid arguments" }, { "report Carl hacking", "§6Carl §cis not online" },
			{ "report Alice hacking", "§cYou are not able to report yourself" }, { "report Mod hacking", "§cYou're not allowed" },
			{ "report Bob hacks", "§cYour reason is invaild" } };
		for (String[] rejected : cases)
		{
			String text = run(proxy.getPlayer("Alice"), rejected[0]);
			assertTrue(text, text.contains("[Alice] " + Report.Prefix + rejected[1]));
			assertFalse(text, text.contains("[Mod]"));
		}
	}

	@Test
	public void consoleIsRefused() throws Exception
	{
		String text = run(proxy.getConsole(), "report Bob hacking");
		// trim drops the trailing newline, so the console must get exactly this one line.
		assertEquals("[CONSOLE] " + Report.Prefix + "§cSorry but you must be player to do this command.", text.trim());
	}

	@Test
	public void capitalizeFixesCaseOrListsPlayers()
	{
		assertEquals("Lobby", Main.capitalize("lOBBY"));
		// An empty argument is expected to list the online players in join order.
		assertEquals("[Alice, Bob, Mod]", Main.capitalize(""));
	}
}
