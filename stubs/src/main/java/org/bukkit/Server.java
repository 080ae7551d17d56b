// Stand-in for a Paper/Folia server; main plays the host.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.function.Consumer;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public static Server instance;
    public final File dataFolder;
    public final World world = new World();
    private final FileConfiguration description = new FileConfiguration(new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    public static class Task {
        Consumer<Task> run;
        long next, period;

        public void cancel() { next = -1; }
    }

    public Server(File dataFolder) {
        this.dataFolder = dataFolder;
        instance = this;
    }

    public void tick(long n) {
        for (long end = ticks + n; ticks < end; tasks.removeIf(task -> task.next < ticks)) {
            ticks++;
            for (Task task : List.copyOf(tasks)) {
                if (task.next == ticks) task.run.accept(task);
                if (task.next == ticks) task.next = task.period > 0 ? ticks + task.period : -1;
            }
        }
    }

    public Task runAtFixedRate(Object plugin, Consumer<Task> run, long delay, long period) {
        Task task = new Task();
        task.run = run;
        task.next = ticks + Math.max(delay, 1);
        task.period = period;
        tasks.add(task);
        return task;
    }

    public Task runDelayed(Object plugin, Consumer<Task> run, long delay) { return runAtFixedRate(plugin, run, delay, 0); }
    public Task runDelayed(Object plugin, Location location, Consumer<Task> run, long delay) { return runDelayed(plugin, run, delay); }
    /**
     * The retired callback is ignored here; Folia's entity scheduler runs it if the entity is
     * removed first.
     */
    public Task run(Object plugin, Consumer<Task> run, Runnable retired) { return runDelayed(plugin, run, 0); }
    /**
     * Runs on the next tick of this loop, unlike Folia's runNow, which starts at once on another
     * thread.
     */
    public void runNow(Object plugin, Consumer<Task> run) { runDelayed(plugin, run, 0); }
    public void execute(Object plugin, Runnable run) { runTaskLater(plugin, run, 0); }
    public void execute(Object plugin, Location location, Runnable run) { execute(plugin, run); }
    public void runTaskTimer(Object plugin, Runnable run, long delay, long period) { runAtFixedRate(plugin, task -> run.run(), delay, period); }
    public void runTaskLater(Object plugin, Runnable run, long delay) { runTaskTimer(plugin, run, delay, 0); }
    /**
     * Runs on the tick loop like a sync task, unlike Bukkit, which uses a separate thread.
     */
    public void runTaskAsynchronously(Object plugin, Runnable run) { execute(plugin, run); }
    /**
     * Cancels every task whatever plugin is passed; Bukkit cancels only that plugin's tasks.
     */
    public void cancelTasks(Object plugin) { tasks.forEach(Task::cancel); }
    public Server getScheduler() { return this; }
    public Server getGlobalRegionScheduler() { return this; }
    public Server getRegionScheduler() { return this; }
    public Server getAsyncScheduler() { return this; }
    public Server getPluginManager() { return this; }
    /**
     * Registers nothing, so listener handlers never fire here.
     */
    public void registerEvents(Listener listener, Object plugin) {}
    public Command getPluginCommand(String name) { return commands.computeIfAbsent(name, key -> new Command()); }
    public List<World> getWorlds() { return List.of(world); }
    public World getWorld(String name) { return "world".equals(name) ? world : null; }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        if (command != null && !command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(description.getString("commands." + words[0] + ".usage", "").replace("<command>", words[0]));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[0]));
        JavaPlugin plugin = (JavaPlugin) Class.forName(server.description.getString("main", null)).getConstructor().newInstance();
        plugin.onEnable();
        for (Scanner in = new Scanner(System.in); in.hasNext(); ) {
            String word = in.next();
            switch (word) {
                case "tick" -> server.tick(in.nextLong());
                case "setblock" -> server.world.blocks.put(server.world.getBlockAt(in.nextInt(), in.nextInt(), in.nextInt()), Material.valueOf(in.next()));
                case "list" -> server.world.entities.forEach(entity -> System.out.println(entity.customName));
                default -> server.dispatchCommand(new CommandSender(), word + in.nextLine());
            }
        }
        plugin.onDisable();
    }
}
