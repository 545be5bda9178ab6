/*
 * Turns placed signs whose first line is [GunGame] into game signs and handles right-clicks on
 * them. A game sign shows the prefix, the phase, the player count and a world label. Clicking one
 * stores it in the shared static s, which main rewrites on join, leave, stop and start. Clicking
 * an ONLINE sign that isn't full makes the player run /GunGame Join. The counter aktuell is shared
 * with main, which changes it as players join and leave.
 */
package de.Fenviren.Gungame;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignManager implements Listener {
	// Variabeln für das Schild
	public static Sign s;
	/**
	 * Number of joined players. main raises it on join and lowers it on leave or quit, and stop
	 * sets it back to 0.
	 */
	public static int aktuell = 0;

	
	public SignManager(main plugin){
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
/**
 * The cap is compared by equality here and in main's join check, so with 25 a join is refused once
 * aktuell is exactly 25.
 */
public static int maxsplayers = 25;

//Schildererstellung
    @EventHandler
	public void onSignChange(final SignChangeEvent e){
        // Case is ignored, so [gungame] also matches. The lines written below are exactly what
        // BlockClick later compares against.
        if (e.getLine(0).equalsIgnoreCase("[GunGame]")) {
            if (e.getPlayer().hasPermission("GunGame.Schild")){        	
                e.setLine(0, main.prefix);
                e.setLine(1, "\u00A77[\u00A74" + ArenaPhase.ONLINE + "\u00A77]");
                e.setLine(2, "\u00A73" + aktuell + " \u00A78\u00A7l/ " + "\u00A73" + maxsplayers);
                e.setLine(3, "\u00A7fGunGame\u00A72_\u00A75World");
          }else{
        	  // Without GunGame.Schild the sign block breaks and drops as an item, and the player
        	  // gets the warning.
        	  e.getBlock().breakNaturally();
              e.getPlayer().sendMessage(ChatColor.DARK_RED + "Du darfst keine GunGame Schilder platzieren!");
          }
        }
    }


    //Schildanklickefunktion
    @EventHandler
    public void BlockClick (PlayerInteractEvent e){
    	Player p = e.getPlayer();
    	//Check Rechtsklick auf ein Schild
    	if (e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN)) {
            // A game sign is kept static so main can rewrite the most recently clicked one when
            // the count or phase changes.
            Sign sign = (Sign) e.getClickedBlock().getState();   
            
            String[] lines = sign.getLines();
            // Any sign whose first line is the prefix becomes s, even an Offline one, so a later
            // start or stop changes whichever sign was clicked last.
            if (lines[0].equalsIgnoreCase(main.prefix)) s = sign;
    	    
    	    
    	    
    	    
    	  //Bei einem Rechstklick
    	    // lasse den Spieler dem Spiel beitreten
    	    if (lines[0].equalsIgnoreCase(main.prefix) && lines[1].equalsIgnoreCase("\u00A77[\u00A74" + ArenaPhase.ONLINE + "\u00A77]")) {
                //Fehlermeldung bei maximalen Spieleranzahl
    	    	if (aktuell != maxsplayers){
    	    		p.chat("/GunGame Join");
    	    		// Rewrites the count line from aktuell right after the join command; main's
    	    		// join handler also updates s itself.
    	    		s.setLine(2, "\u00A73" + aktuell + " \u00A78\u00A7l/ " + "\u00A73" + maxsplayers);
                    s.update();
        		}else{
        			// Reached when aktuell equals maxsplayers, for example 25 of 25.
        			p.sendMessage(main.prefix + "Das Spiel ist voll!");
        	     }
	    	    // offlineMeldung
    	    }else if(lines[0].equalsIgnoreCase(main.prefix) && lines[1].equalsIgnoreCase("\u00A77[\u00A74" + ArenaPhase.Offline + "\u00A77]")){
    		    // Offline signs only answer with a message; signs with any other second line do
    		    // nothing.
    		    p.sendMessage(main.prefix + "Dieses Spiel ist offline!");    	    	
    	    	}
    	}
    }
}
