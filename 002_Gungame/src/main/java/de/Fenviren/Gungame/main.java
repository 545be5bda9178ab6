/*
 * Runs one GunGame round in the world named by Config.world. Players enter by command or sign,
 * which teleports them, clears their inventory and starts their own countdown; when it ends they
 * get a sword and an apple. Membership is kept by name in imspiel, countdown task ids in
 * countdown, and the player count in SignManager.aktuell. Leave, the slime-ball click, quitting
 * and stop each undo these three together, and every change redraws the remembered sign. onEnable
 * must load the config before creating the world, because the world name is read from it.
 */
package de.Fenviren.Gungame;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	
	public static String prefix = "§3[§2✪§4Gun§2Game§2✪§3] ";
	
	/**
	 * Names of the players in the game. Join checks it to refuse a second join, and leave, the
	 * slime-ball click and quit act only for names found here.
	 */
	ArrayList<String> imspiel = new ArrayList<>();
	
	
	/**
	 * Countdown seconds from a join. Each countdown counts down its own copy, and
	 * countdown holds its task id by the player's name.
	 */
	int seconds = 16;
	HashMap<String, Integer> countdown = new HashMap<>();
	
	public void onEnable() {
		// The plugin listens for its own slime-ball click and quit events.
		getServer().getPluginManager().registerEvents(this, this);
		new SignManager(this);
		loadConfig();	
				
		// The flat world is created here so that the join teleport can find it by the configured
		// name.
		Bukkit.createWorld(WorldCreator.name(getConfig().getString("Config.world")).environment(World.Environment.NORMAL).type(WorldType.FLAT));	
	}
	
	
	// GunGame Intern Befehle
	public boolean onCommand(CommandSender sender, Command cmd, String label, final String[] args) {
		// Commands from the console or other non-players return false.
		if (!(sender instanceof Player)) return false;
		final Player p = (Player) sender;
		
		if (cmd.getName().equalsIgnoreCase("GunGame")) {
			if (args.length == 0) {
				p.sendMessage(prefix + "§4verwende /GunGame help");
				
			} else if (args.length == 1) {
				
				//Betreten
				if (args[0].equalsIgnoreCase("Join")) {
					if (imspiel.contains(p.getName())) {
						p.sendMessage(prefix + "Du bist schon in GunGame!");
					} else if (SignManager.aktuell == SignManager.maxsplayers) {
						p.sendMessage(prefix + "Das Spiel ist voll!");
					} else {					
						Bukkit.broadcastMessage(prefix + p.getName() + " hat GunGame Betreten");
						imspiel.add(p.getName());
						p.teleport(Bukkit.getWorld(getConfig().getString("Config.world")).getSpawnLocation());	
						p.setGameMode(GameMode.SURVIVAL);
						p.getInventory().clear();
						// The count is raised before the sign is redrawn; for example, 3 players
						// become "4 / 25".
						SignManager.aktuell++;
						if (SignManager.s != null) {
						SignManager.s.setLine(2, "§3"+SignManager.aktuell+ " §8§l/ "+"§3"+SignManager.maxsplayers );
	            		SignManager.s.update();
						}
	            		
	            	    ItemStack item = new ItemStack(Material.SLIME_BALL);
	            	    // Slot 8 holds the slime ball that onclick treats as a leave button.
	            	    p.getInventory().setItem(8, item);
	            	    p.updateInventory();
	            	    
	            	    
	            	    
	            	    
						// Runs at once and then every 20 ticks. With seconds at 16, runs 1 to 16
						// announce 15 down to 0. Run 17 hands out the sword and apple, about 16
						// seconds after joining.
						countdown.put(p.getName(), Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
							// Copies the field, so every join starts again from 16 and separate
							// players' countdowns do not share a value.
							int seconds = main.this.seconds;
							
							@Override
							public void run() {
								
								if(seconds != 0)
								{
									seconds--;
									p.sendMessage(prefix + "Es geht in:"+seconds+ " Sekunden los!");
									p.setLevel(seconds);
								}
								else
								{
									p.sendMessage(prefix + "Es geht Los!");
        						
									
									ItemStack sword = new ItemStack(Material.IRON_SWORD);
            	    			    p.getInventory().setItem(0, sword);
            	    			    ItemStack apple = new ItemStack(Material.GOLDEN_APPLE);
            	    			    p.getInventory().setItem(1, apple);
            	    			    p.updateInventory();
            	    			    p.setLevel(0);
								
									// remove both returns the task id and drops the entry, so a
									// later leave or quit finds no countdown to cancel.
									Bukkit.getScheduler().cancelTask(countdown.remove(p.getName()));
								}
								
							}
						}, 0L, 20L));
						
						
	            	    
					}
				}
				
				//verlassen
				if (args[0].equalsIgnoreCase("leave")) {
					if(imspiel.contains(p.getName()))
					{					
					Bukkit.broadcastMessage(prefix + p.getName() + " hat GunGame Verlassen");
					imspiel.remove(p.getName());
					if (countdown.containsKey(p.getName())) Bukkit.getScheduler().cancelTask(countdown.remove(p.getName()));
					// The player is sent to the spawn of the world named "world", not to the
					// configured game world.
					p.teleport(Bukkit.getWorld("world").getSpawnLocation());	
					p.getInventory().clear();
					p.updateInventory();		
					SignManager.aktuell--;
					if (SignManager.s != null) {
					SignManager.s.setLine(2, "§3"+SignManager.aktuell+ " §8§l/ "+"§3"+SignManager.maxsplayers );
            		SignManager.s.update();
					}
					}
					else
					{
						p.sendMessage(prefix + "Du bist nicht in GunGame!");
					}
					
				}
				
				//Spiel Stoppen
				if (args[0].equalsIgnoreCase("stop")) {
					if (p.hasPermission("GunGame.Stop")) {
						imspiel.clear();
						// Every pending countdown is cancelled before the map is emptied;
						// otherwise the tasks would keep running and still hand out items.
						for (int task : countdown.values()) Bukkit.getScheduler().cancelTask(task);
						countdown.clear();
						SignManager.aktuell = 0;
						// Sets the sign to Offline, so BlockClick sends the offline message
						// instead of joining, and the count to 0.
						if (SignManager.s != null) {
						SignManager.s.setLine(1, "§7[§4"+ArenaPhase.Offline+"§7]");
						SignManager.s.setLine(2, "§3"+SignManager.aktuell+ " §8§l/ "+"§3"+SignManager.maxsplayers );
	            		SignManager.s.update();
						}
						Bukkit.broadcastMessage(prefix + "GunGame wurde Beendet!");
					} 
				}
				
				//Spiel Starten
				if (args[0].equalsIgnoreCase("start")) {
					if (p.hasPermission("GunGame.Start")) {
						if (SignManager.s != null) {
						SignManager.s.setLine(1, "§7[§4"+ArenaPhase.ONLINE+"§7]");
	            		SignManager.s.update();
						}
						Bukkit.broadcastMessage(prefix + "GunGame wurde gestartet!");
					} 
				}
				
				//Help Befehl
				if (args[0].equalsIgnoreCase("help")) {
					p.sendMessage(prefix + "/GunGame Join: Spiele GunGame");
					p.sendMessage(prefix + "/GunGame leave: verlasse Spleef");
					p.sendMessage(prefix + "/GunGame stop: stoppe GunGame");
					p.sendMessage(prefix + "/GunGame start: starte GunGame");
				}
				
			}
			// True tells Bukkit a player's GunGame command was handled. Other commands return false.
			return true;
		}
		return false;
	}
	

	@EventHandler
	public void onclick(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		 // The inner if has no braces of its own, so the slime-ball check applies to both
		 // right-click actions.
		 if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
		 if(e.getMaterial().equals(Material.SLIME_BALL))
		 {
			 if(imspiel.contains(p.getName()))
			 {
				 // Leaving goes through the command, so the cleanup is the same as for "/GunGame
				 // leave".
				 p.chat("/GunGame leave");
			 }
		 }
	}
	
	
	@EventHandler
	public void onleave(PlayerQuitEvent e)
	{
		Player p  = e.getPlayer();
		// On quit only the list, the count and the countdown are updated. There is no teleport or
		// inventory clear.
		if(imspiel.contains(p.getName()))
		{
			imspiel.remove(p.getName());
			// Quitting during the countdown cancels the task, so it does not keep messaging a
			// player who has gone.
			if (countdown.containsKey(p.getName())) Bukkit.getScheduler().cancelTask(countdown.remove(p.getName()));
			SignManager.aktuell--;
			if (SignManager.s != null) {
			SignManager.s.setLine(2, "§3"+SignManager.aktuell+ " §8§l/ "+"§3"+SignManager.maxsplayers );
    		SignManager.s.update();
			}
		
		}
			
	}
	
	public void loadConfig() {		
		// copyDefaults fills missing keys from the plugin's bundled config.yml, and saveConfig
		// writes the result to disk, so Config.world exists before onEnable reads it.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	
	
	
	

}
