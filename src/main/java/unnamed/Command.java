/*
 * Operation that subclasses implement to act on a CommandTarget passed in.
 */
package unnamed;

public abstract class Command {
    public abstract void execute(CommandTarget target);
}
