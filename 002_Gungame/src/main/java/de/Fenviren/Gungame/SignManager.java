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

public class SignManager implements Listener{
	
	  /**
	   * Holds the game sign most recently right-clicked; the join, leave, stop and start handlers in
	   * main rewrite lines on this sign.
	   */
	  public static Sign s;
	  public static int aktuell = 0;
	  
	/**
	 * main creates this object in onEnable, and the constructor registers both handlers with the
	 * plugin.
	 */
	public SignManager(main plugin) {
	    plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	

	/**
	 * Player limit. A join is refused once aktuell equals this value.
	 */
	public static int maxsplayers = 25;
	
	@EventHandler
	public void onSignChange(SignChangeEvent e)
	{
		if(e.getLine(0).equalsIgnoreCase("[GunGame]"))
        {
           if(e.getPlayer().hasPermission("GunGame.Schild"))
           {
        	   // The typed tag is replaced by the prefix, so BlockClick recognises game signs by
        	   // main.prefix rather than by "[GunGame]".
        	   e.setLine(0, main.prefix);
               // New signs start in the ONLINE phase, so they can be joined at once.
               e.setLine(1, "§7[§4"+ArenaPhase.ONLINE+"§7]");
               e.setLine(2, "§3"+aktuell+ " §8§l/ "+"§3"+maxsplayers );
               e.setLine(3, "§4Gun§2Game§3_§5World");
           }
           else
           {
        	   // The sign is dropped as an item instead of being kept.
        	   e.getBlock().breakNaturally();
        	   e.getPlayer().sendMessage(ChatColor.DARK_RED + "Du darfst keine GunGame Schilder platzieren!");
           }
        }
	}
	
	@EventHandler
	public void BlockClick(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
		if (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN)
        {
		
		Sign sign = (Sign)e.getClickedBlock().getState();
		String[] lines = sign.getLines();
		// Any prefixed sign becomes s, even an offline one, so later start and stop commands write
		// to the last clicked game sign.
		if (lines[0].equalsIgnoreCase(main.prefix)) s = sign;
		
		if(lines[0].equalsIgnoreCase(main.prefix) && lines[1].equalsIgnoreCase("§7[§4"+ArenaPhase.ONLINE+"§7]"))
        {
        	// With maxsplayers at 25, aktuell values 0 to 24 allow a join and 25 shows the full
        	// message.
        	if(aktuell != maxsplayers)
        	{	
        		p.chat("/GunGame Join");	
        		s.setLine(2, "§3"+aktuell+ " §8§l/ "+"§3"+maxsplayers );
        		s.update();
        	}
        	else
        	{
        		p.sendMessage(main.prefix + "Das Spiel ist voll!");
        	} 		
        } 
        else if(lines[0].equalsIgnoreCase(main.prefix) && lines[1].equalsIgnoreCase("§7[§4"+ArenaPhase.Offline+"§7]"))
        {
        	p.sendMessage(main.prefix + "Dieses Spiel ist offline!");
        }
		}
		}
	}
}
