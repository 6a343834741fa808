package com.bbpos.simplyprint;

/**
 * This class represents a frame without payload.
 */
final class SimpleFrame extends Frame {

	/**
	 * Constructor.
	 * 
	 * @param command
	 *            command
	 * @param sub
	 *            subcommand
	 */
	protected SimpleFrame(byte command, byte sub) {
		super(command, sub);
	}

	@Override
	protected final byte[] encode() {
		// The subcommand is sent as the short frame's byte pair.
		return PacketCodec.buildShortFrame(getCommand(), getSubCommand());
	}

	@Override
	protected final Frame copy() {
		return new SimpleFrame(getCommand(), getSubCommand());
	}

}
