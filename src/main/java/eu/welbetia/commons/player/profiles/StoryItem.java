/*
 * Defines the items a profile can hold, each with a name key, a material name and a durability;
 * Profile maps stored strings onto these constants with valueOf.
 */
package eu.welbetia.commons.player.profiles;

public enum StoryItem {

    START("Item.Stone", "STONE", 3);

    private String name, material;
    private int durability;

    StoryItem(String name, String material, int durability) {
        this.name = name;
        this.material = material;
        this.durability = durability;
    }

    public String getName() {
        return name;
    }

    public String getMaterial() {
        return material;
    }

    public int getDurability() {
        return durability;
    }
}
