package com.bbpos.simplyprint;

/**
 * A frame of the printer protocol: a command and a subcommand, encoded by the subclasses.
 */
abstract class Frame {

	private final byte command;
	private final byte subCommand;

	protected Frame(byte command, byte sub) {
		this.command = command;
		this.subCommand = sub;
	}

	protected final byte getCommand() {
		return command;
	}

	protected final byte getSubCommand() {
		return subCommand;
	}

	protected abstract byte[] encode();

	protected abstract Frame copy();
}
