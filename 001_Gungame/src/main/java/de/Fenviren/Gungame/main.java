/*
 * Runs the GunGame plugin. On enable it registers itself and SignManager as listeners and creates
 * the flat world GunGame_World. The /GunGame command handles join, leave, stop, start and help.
 * Join and leave change the name list imspiel and SignManager's shared counter aktuell, then
 * rewrite the count on SignManager.s if a sign has been clicked. Right-clicking with the slime
 * ball given on join runs leave, and quitting removes the player from the list and the count.
 */
package de.Fenviren.Gungame;

import java.util.ArrayList;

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

public class main extends JavaPlugin implements Listener  {
	// Prafix einen PluginTitel
	public static String prefix = "§3[§2✪§4Gun§2Game§2✪§3] ";
    
	/**
	 * Holds player names, so membership is checked by name string. Join adds a name only after a
	 * contains check, so join never adds the same name twice.
	 */
	ArrayList<String> imspiel = new ArrayList<String>();
	
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		new SignManager(this);
		// Join later looks this world up by name and teleports to its spawn, so it is made here at
		// enable.
		Bukkit
			.createWorld(WorldCreator
				.name("GunGame_World")
				.environment(World.Environment.NORMAL)
				.type(WorldType.FLAT));
	}

	
	//Befehl fur /Gungame
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // For console and other non-player senders the command returns false, which makes Bukkit
        // show its usage text.
        if (!(sender instanceof Player)) return false;
        Player p = (Player) sender;
if (cmd.getName().equalsIgnoreCase("GunGame"))
{
	
	// Subcommands are read only when there is exactly one argument; two or more fall through to
	// return true with no message.
	if (args.length == 0){
        p.sendMessage(prefix + "§4verwende /GunGame help");
	} else if (args.length == 1){
		// join Befehl
		
	    if (args[0].equalsIgnoreCase("Join")){
	    
		    if (imspiel.contains(p.getName()))
		    {
		    	p.sendMessage(prefix + "Du bist schon in GunGame!");
		    }else if (SignManager.aktuell == SignManager.maxsplayers){
		    	p.sendMessage(prefix + "Das Spiel ist voll!");
		    }else{
		    	Bukkit.broadcastMessage(prefix + p.getName() + " hat GunGame Betreten");
			    imspiel.add(p.getName());
			    // The phase on the sign isn't checked here, so a typed join also works while the
			    // sign reads Offline.
			    p.teleport(Bukkit.getWorld("GunGame_World").getSpawnLocation());
			    p.setGameMode(GameMode.SURVIVAL);
			    
			    // The whole inventory is emptied first. Slot 0 then gets the sword, slot 1 the
			    // golden apple and slot 8 the slime ball that onclick uses for leaving.
			    p.getInventory().clear();
        
                //Inhalt fuer das Gungame-Inventory
		        ItemStack sword = new ItemStack(Material.IRON_SWORD);
		        p.getInventory().setItem(0, sword);
		        ItemStack apple = new ItemStack(Material.GOLDEN_APPLE);
		        p.getInventory().setItem(1, apple);
		        ItemStack slimeBall = new ItemStack(Material.SLIME_BALL);
		        p.getInventory().setItem(8, slimeBall);
			    p.updateInventory();
			    SignManager.aktuell++;
                // This rewrites the count on the game sign stored by the last click on one, if any.
                if (SignManager.s != null) {
                SignManager.s.setLine(2, "\u00A73" + SignManager.aktuell + " \u00A78\u00A7l/ " + "\u00A73" + SignManager.maxsplayers);
                SignManager.s.update();
                }

		    }
	}
	// leave-command
	    if (args[0].equalsIgnoreCase("leave")){
	    	// This block is not an else of the join check, but the subcommand names differ, so at
	    	// most one of these blocks runs per call.
	    	if (imspiel.contains(p.getName()))
	    	{
	    		Bukkit.broadcastMessage(prefix + p.getName() + " hat GunGame Verlassen");
	    		imspiel.remove(p.getName());
	    		// Sends the player to the spawn of the world named world and clears the inventory,
	    		// which also removes the join items.
	    		p.teleport(Bukkit.getWorld("world").getSpawnLocation());
	    		p.getInventory().clear();
	    		p.updateInventory();
	    		// One decrement per successful leave, matching the single increment on join.
	    		SignManager.aktuell--;
	    		if (SignManager.s != null) {
                SignManager.s.setLine(2, "\u00A73" + SignManager.aktuell + " \u00A78\u00A7l/ " + "\u00A73" + SignManager.maxsplayers);
                SignManager.s.update();
	    		}

	    	} else {
	    		p.sendMessage(prefix + "Du bist nicht in GunGame!");
	    	}
				}
	    	//Stop-Command
	    	if (args[0].equalsIgnoreCase("stop")){
	    		// Without the permission, stop and start do nothing and send no message.
	    		if (p.hasPermission("GunGame.Stop")){
	    			// Stop only empties the name list, sets the count to 0 and marks the sign
	    			// offline. Players stay where they are.
	    			imspiel.clear();
	    			SignManager.aktuell = 0;
	    			if (SignManager.s != null) {
	    			SignManager.s.setLine(1, "\u00A77[\u00A74" + ArenaPhase.Offline + "\u00A77]");	            
	    			SignManager.s.setLine(2, "\u00A73" + SignManager.aktuell + " \u00A78\u00A7l/ " + "\u00A73" + SignManager.maxsplayers);
	                SignManager.s.update();
	    			}
	    			Bukkit.broadcastMessage(prefix + "GunGame wurde Beendet!");
	    			
	    		}
	    	}
	    	//Start-Command
	    	if (args[0].equalsIgnoreCase("start")){
	    		// Start only sets the stored sign back to ONLINE; it does not touch the list or
	    		// the count.
	    		if (p.hasPermission("GunGame.Start")){
		    		if (SignManager.s != null) {
		    		SignManager.s.setLine(1, "\u00A77[\u00A74" + ArenaPhase.ONLINE + "\u00A77]");
		            SignManager.s.update();
		    		}
	    			Bukkit.broadcastMessage(prefix + "GunGame wurde gestartet!");

	    		}
	    	}
	    	// Help-Befehl
	    	if (args[0].equalsIgnoreCase("help")){
	    		p.sendMessage(prefix + "/GunGame Join: Spiele GunGame");
	    		p.sendMessage(prefix + "/GunGame leave: verlasse Spleef");
                p.sendMessage(prefix + "/GunGame stop: stoppe GunGame");
                p.sendMessage(prefix + "/GunGame start: starte GunGame");
	    }
	}
	    
// Returning true for every player's GunGame call stops Bukkit from printing the usage text.
return true;
}    	
	// Reached only for commands with another name that are routed to this plugin.
	return false;
	            
}  

//Klick-Verlasse funktion
    @EventHandler
    public void onclick(PlayerInteractEvent e){


    	Player p = e.getPlayer();
            // Right-clicks into the air and onto blocks both count, so the slime ball works
            // wherever the player aims.
            if (e.getAction() == (Action.RIGHT_CLICK_AIR )|| (e.getAction() == Action.RIGHT_CLICK_BLOCK )){
            	if (e.getMaterial().equals(Material.SLIME_BALL)){
        	    	// Players outside the game can use a slime ball without anything happening.
        	    	if (imspiel.contains(p.getName()))
        	    	{
            	    	// Leaving goes through the command, so the broadcast, teleport, inventory
            	    	// clear and count update in leave all run.
            	    	p.chat("/GunGame leave");
        	    	}
        			}
        		}
    	}

//Verlasse-Funktion bei beenden der Ingame Session

@EventHandler
public void onleave(PlayerQuitEvent e){
	Player p = e.getPlayer();
	// On quit the name is removed and the count lowered, but unlike leave there is no teleport and
	// no inventory clear.
	if (imspiel.contains(p.getName())){
	imspiel.remove(p.getName());
    SignManager.aktuell--;
    if (SignManager.s != null) {
    SignManager.s.setLine(2, "\u00A73" + SignManager.aktuell + " \u00A78\u00A7l/ " + "\u00A73" + SignManager.maxsplayers);
    SignManager.s.update();
    }
}
}
}
