// Stand-in for Minecraft's PackType (not the real game): resource packs or data packs.
package net.minecraft.server.packs;

public enum PackType { CLIENT_RESOURCES, SERVER_DATA }
