package com.bbpos.simplyprint;

/**
 * This class represents a frame with payload.
 */
final class PayloadFrame extends Frame {

	private byte[] payload;

	/**
	 * Constructor.
	 * 
	 * @param command
	 *            command
	 * @param payload
	 *            payload
	 */
	protected PayloadFrame(byte command, byte[] payload) {
		// The subcommand defaults to 0, and buildFrame sets its high bit, so it is sent as 0x80.
		super(command, (byte) 0);
		this.payload = payload;
	}

	/**
	 * Constructor.
	 * 
	 * @param command
	 *            command
	 * @param sub
	 *            subcommand
	 * @param payload
	 *            payload
	 */
	protected PayloadFrame(byte command, byte sub, byte[] payload) {
		super(command, sub);
		this.payload = payload;
	}

	/**
	 * Gets the payload.
	 * 
	 * @return the payload.
	 */
	protected final byte[] getPayload() {
		return payload;
	}

	@Override
	protected final byte[] encode() {
		return PacketCodec.buildFrame(getCommand(), getSubCommand(), payload);
	}

	@Override
	protected final Frame copy() {
		// The copy shares the same payload array, so changes made to one frame's payload show in
		// both.
		return new PayloadFrame(getCommand(), getSubCommand(), payload);
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof PayloadFrame) {
			PayloadFrame pf = (PayloadFrame) o;
			if (pf.getCommand() == getCommand()) {
				if ((pf.payload == null) && (payload == null)) {
					return true;
				} else {
					try {
						if (pf.payload.length == payload.length) {
							for (int i = 0; i < payload.length; i++) {
								if (pf.payload[i] != payload[i]) {
									return false;
								}
							}
							return true;
						}
					} catch (Exception e) {
					}
				}
			}
		}
		return false;
	}

}
