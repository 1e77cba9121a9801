package net.minecraft;

/** Stand-in for Minecraft's Entity: an id and a name. */
public class class_1297 {
    public final int id;
    private final class_2561 name;

    public class_1297(int id, String name) {
        this.id = id;
        this.name = class_2561.method_43470(name);
    }

    public class_2561 method_5477() {
        return name;
    }
}
