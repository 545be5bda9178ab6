/*
 * Two arena states, ONLINE and Offline, whose constant names appear as sign text.
 */
package de.Fenviren.Gungame;

public enum ArenaPhase
{
	ONLINE,
	Offline;
}
