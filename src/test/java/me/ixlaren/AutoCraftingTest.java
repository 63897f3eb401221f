/*
 * Exercises the AutoCrafting plugin end to end as the player Steve, through Server's dispatch,
 * place, click, hopper, fire and breakBlock calls. After each action a test checks the printed
 * output, the plugin's Data maps or a dropper's contents. Output comes from Player.sendMessage,
 * ConsoleCommandSender and the server's own lines, all of which are printed and captured in one
 * shared buffer. said() returns that buffer and empties it, so each check sees only what was
 * printed since the previous call. Bindings sit at x 0 to 3, y 64, z 0 in the world named "world".
 */
package me.ixlaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import me.ixlaren.Utils.Data;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives AutoCrafting, loaded from its plugin.yml, through the stand-in server's actions. The
 * plugin's state is static, so one server serves all tests and the state is cleared before each.
 */
class AutoCraftingTest {

	/**
	 * The constructor also sets Bukkit.server, so recipe lookups made through Bukkit use this
	 * instance.
	 */
	private static final Server server = new Server(new File("target/server"));
	/**
	 * load gives the plugin plugins/NAME as its data folder, so this path holds only while
	 * plugin.yml names the plugin AutoCrafting.
	 */
	private static final File data = new File("target/server/plugins/AutoCrafting/data.dat");
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final String NL = System.lineSeparator();
	/**
	 * JUnit makes a new test instance per test, but Player derives its UUID from the name, so
	 * every Steve has the same key in the plugin's per-player maps.
	 */
	private final Player steve = new Player("Steve");

	@BeforeAll
	static void start() throws Exception {
		// Deleted before load so the later exists() check proves that enabling creates the file.
		data.delete();
		// Autoflush, and stderr joined to the same buffer, so a printed stack trace shows up in
		// said(), as the "Exception" check relies on.
		System.setOut(new PrintStream(out, true));
		System.setErr(System.out);
		// Loaded only after the redirect, so everything printed during enable is captured.
		server.load();
	}

	@BeforeEach
	void clear(){
		Data.RegisteredLocations.clear();
		Data.isRegistering().clear();
		Data.isUnRegistering().clear();
		out.reset();
	}

	private static String said(){
		String s = out.toString();
		out.reset();
		return s;
	}

	/**
	 * Matches the keys the plugin stores, because Location equality needs the same World object
	 * and the same coordinates.
	 */
	private static Location at(int x){
		return new Location(server.getWorld("world"), x, 64, 0);
	}

	/** Places an empty dropper at x 64 0 and registers it, as Steve, for the item. */
	private void bind(int x, ItemStack item){
		// place replaces any block already there with a new, empty dropper, so binding a spot a
		// second time tests the refusal of an already-registered spot and not of a non-empty
		// dropper.
		server.place(Material.DROPPER, x, 64, 0);
		steve.setItemInHand(item);
		server.dispatch(steve, "/ac register");
		server.click(steve, x, 64, 0);
	}

	/**
	 * Each hopper call moves exactly one item, so count is the number of single-item move events.
	 */
	private static void feed(int x, Material type, int data, int count){
		for(int n = 0; n < count; n++){
			server.hopper(new ItemStack(type, 1, (short) data), x, 64, 0);
		}
	}

	/** The dropper's stacks in text order; slot order can follow the plugin's HashMap order. */
	private static String contents(int x){
		// ItemStack prints as TYPE:DATAxAMOUNT, so "LOG:0x1" is one log with data value 0.
		return Arrays.stream(server.getInventoryAt(x, 64, 0).getContents()).filter(Objects::nonNull).map(String::valueOf).sorted().collect(Collectors.joining(" "));
	}

	@Test
	void enablingSetsBothCommandsAndCreatesTheDataFile(){
		server.dispatch(steve, "/autocraft");
		server.dispatch(steve, "/ac");
		// The -1 limit keeps a trailing empty piece, so pieces minus one counts every occurrence,
		// including one at the very end.
		assertEquals(2, said().split("/ac <register:unregister>", -1).length - 1);
		assertTrue(data.exists());
	}

	@Test
	void registerCommandTogglesRegisterMode(){
		server.dispatch(steve, "/ac register");
		assertTrue(said().contains("click the container you wish to register."));
		server.dispatch(steve, "/autocraft register");
		assertTrue(said().contains("You are no longer registering."));
	}

	@Test
	void unregisterCommandTogglesUnregisterMode(){
		server.dispatch(steve, "/ac unregister");
		assertTrue(said().contains("Click the container to unregister."));
		server.dispatch(steve, "/ac unregister");
		assertTrue(said().contains("You are no longer un-registering."));
	}

	@Test
	void wrongArgumentGetsUsageAndConsoleIsRefused(){
		server.dispatch(steve, "/ac craft");
		assertTrue(said().contains("[AutoCrafting] /ac <register:unregister>"));
		server.dispatch(new ConsoleCommandSender(), "/ac register");
		assertTrue(said().contains("does not support console"));
	}

	@Test
	void clickInRegisterModeBindsTheHeldItem(){
		bind(0, new ItemStack(Material.WOOD, 5, (short) 2));
		assertTrue(said().contains("Successfully registered. You set this container to craft WOOD"));
		// The binding keeps the held item's data value 2 but stores an amount of 1, not the 5 that
		// was held.
		assertEquals(new ItemStack(Material.WOOD, 1, (short) 2), Data.getRegistered().get(at(0)));
		assertFalse(Data.isRegistering().get(steve.getUniqueId()));
	}

	@Test
	void clickInUnregisterModeRemovesTheBinding(){
		bind(0, new ItemStack(Material.WOOD));
		server.dispatch(steve, "/ac unregister");
		server.click(steve, 0, 64, 0);
		assertTrue(said().contains("Successfully un-registered this container!"));
		assertTrue(Data.getRegistered().isEmpty());
	}

	@Test
	void hopperFedLogsBecomePlanks(){
		bind(0, new ItemStack(Material.WOOD));
		feed(0, Material.LOG, 0, 3);
		// Three logs in leave one log and two planks behind.
		assertEquals("LOG:0x1 WOOD:0x2", contents(0));
	}

	@Test
	void boundDropperDropsOnlyItsItem(){
		bind(0, new ItemStack(Material.WOOD));
		feed(0, Material.DIRT, 0, 1);
		feed(0, Material.LOG, 0, 2);
		assertEquals("DIRT:0x1 LOG:0x1 WOOD:0x1", contents(0));
		// Drops the feeding output, so said() returns only the line printed by fire.
		out.reset();
		server.fire(0, 64, 0);
		// Whichever slot the server picks first, the plank must be the one dropped, and the dirt
		// and log must stay.
		assertEquals("dropped WOOD:0x1", said().trim());
		assertEquals("DIRT:0x1 LOG:0x1", contents(0));
	}

	@Test
	void breakingEndsTheBinding(){
		bind(0, new ItemStack(Material.WOOD));
		server.breakBlock(steve, 0, 64, 0);
		assertTrue(Data.getRegistered().isEmpty());
		server.place(Material.DROPPER, 0, 64, 0);
		feed(0, Material.LOG, 0, 2);
		assertEquals("LOG:0x2", contents(0));
	}

	@Test
	void bindingsAreSavedOnStopAndLoadedOnEnable() throws Exception {
		bind(0, new ItemStack(Material.WOOD));
		// stop disables the plugin; load re-enables it and also re-creates the commands that stop
		// removed.
		server.stop();
		Data.RegisteredLocations.clear();
		server.load();
		feed(0, Material.LOG, 0, 2);
		// The map was emptied in memory, so the plank can only come from the binding read back
		// from the file.
		assertEquals("LOG:0x1 WOOD:0x1", contents(0));
	}

	@Test
	void registerAndUnregisterModesExcludeEachOther(){
		Player alex = new Player("Alex");
		server.dispatch(steve, "/ac register");
		server.dispatch(steve, "/ac unregister");
		server.dispatch(alex, "/ac unregister");
		server.dispatch(alex, "/ac register");
		assertEquals(2, said().split("You cannot register and unregister at the same time!", -1).length - 1);
		assertFalse(Data.isUnRegistering().containsKey(steve.getUniqueId()));
		assertFalse(Data.isRegistering().containsKey(alex.getUniqueId()));
	}

	@Test
	void registerClicksOnlyBindAFreeEmptyDropperWithSomethingInHand(){
		bind(2, new ItemStack(Material.WOOD));
		bind(2, new ItemStack(Material.STICK));
		// println ends each line with the platform separator, hence NL.
		assertTrue(said().endsWith("This container is already registered!" + NL));
		assertEquals(new ItemStack(Material.WOOD), Data.getRegistered().get(at(2)));
		// Steve is still in register mode.
		server.place(Material.DROPPER, 0, 64, 0);
		steve.setItemInHand(new ItemStack(Material.AIR));
		server.click(steve, 0, 64, 0);
		// No "opens" line may follow this message, so the click on the air-holding dropper must be
		// cancelled.
		assertTrue(said().endsWith("You cannot craft air." + NL));
		feed(0, Material.LOG, 0, 1);
		steve.setItemInHand(new ItemStack(Material.WOOD));
		server.click(steve, 0, 64, 0);
		// Here the refused click is not cancelled: the plugin's message comes first, then the
		// server's own line.
		assertTrue(said().endsWith("Make sure the container is empty first!" + NL + "Steve opens the dropper at 0 64 0" + NL));
		assertEquals(1, Data.getRegistered().size());
	}

	@Test
	void craftingWaitsForEveryIngredient(){
		bind(0, new ItemStack(Material.STICK));
		// Planks of data value 2 still make a stick, and one plank is left over.
		feed(0, Material.WOOD, 2, 3);
		assertEquals("STICK:0x1 WOOD:2x1", contents(0));
		bind(1, new ItemStack(Material.TORCH));
		feed(1, Material.COAL, 0, 2);
		feed(1, Material.STICK, 0, 1);
		assertEquals("COAL:0x2 STICK:0x1", contents(1));
		// One craft takes one coal of the two and makes one torch.
		feed(1, Material.COAL, 0, 1);
		assertEquals("COAL:0x2 TORCH:0x1", contents(1));
		server.place(Material.DROPPER, 2, 64, 0);
		feed(2, Material.LOG, 0, 2);
		assertEquals("LOG:0x2", contents(2));
		// Dirt has no recipe, so its dropper only fills up.
		bind(3, new ItemStack(Material.DIRT));
		feed(3, Material.DIRT, 0, 2);
		assertEquals("DIRT:0x2", contents(3));
		assertFalse(said().contains("Exception"));
	}

	@Test
	void craftingTakesAnIngredientFromSeveralSlots(){
		bind(0, new ItemStack(Material.STICK));
		feed(0, Material.WOOD, 0, 1);
		// The stick uses the data-0 plank and one of the data-2 planks.
		feed(0, Material.WOOD, 2, 2);
		assertEquals("STICK:0x1 WOOD:2x1", contents(0));
	}

	@Test
	void boundDropperDropsItsItemAsPickedOrNothing(){
		bind(0, new ItemStack(Material.WOOD));
		feed(0, Material.LOG, 0, 2);
		out.reset();
		server.fire(0, 64, 0);
		assertEquals("LOG:0x1", contents(0));
		server.fire(0, 64, 0);
		// With only the log left, the second pulse is expected to be cancelled, and the server
		// then prints "dropped nothing".
		assertEquals("dropped WOOD:0x1" + NL + "dropped nothing", said().trim());
		assertEquals("LOG:0x1", contents(0));
	}

	@Test
	void loadingAnEmptyDataFileKeepsTheBindings() throws Exception {
		bind(0, new ItemStack(Material.WOOD));
		server.stop();
		// Truncates the saved file to zero bytes while the bindings are still in memory.
		new FileOutputStream(data).close();
		server.load();
		assertEquals(new ItemStack(Material.WOOD), Data.getRegistered().get(at(0)));
	}
}
