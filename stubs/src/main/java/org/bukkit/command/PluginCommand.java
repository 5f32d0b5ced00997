package org.bukkit.command;

/**
 * Stand-in for Bukkit's PluginCommand: a command from a plug-in's plugin.yml, run by its owner
 * until another executor is set.
 */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) {
        super(name);
        this.executor = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
