// Stand-in for Forge's Event (not the real event bus): the base of every posted event.
package net.minecraftforge.eventbus.api;

public class Event {
}
