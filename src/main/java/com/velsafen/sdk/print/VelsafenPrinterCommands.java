/*
 * Holds the printer control byte sequences for one command format and hands them out through
 * getters. The constructor picks the sequences for the format it is given. Only FORMAT_M361 has a
 * case, so for any other format every command field stays null. A shared M361 instance is created
 * when the class loads. Image data is not taken from these tables; it is built by
 * WisePadController from a Bitmap.
 */
package com.velsafen.sdk.print;

import android.graphics.Bitmap;

import com.bbpos.wisepad.WisePadController;

public class VelsafenPrinterCommands {

    /**
     * Commands
     */
    private byte[] initCommand;
    private byte[] powerOnCommand;
    private byte[] powerOffCommand;
    private byte[] newLineCommand;
    private byte[] alignLeftCommand;
    private byte[] alignCenterCommand;
    private byte[] alignRightCommand;
    private byte[] emphasizeOnCommand;
    private byte[] emphasizeOffCommand;
    private byte[] font5x8Command;
    private byte[] font5x12Command;
    private byte[] font8x12Command;
    private byte[] font10x18Command;
    private byte[] fontSize0Command;
    private byte[] fontSize1Command;
    private byte[] charSpacing0Command;
    private byte[] charSpacing1Command;
    private byte[] kanjiFont24x24Command;
    private byte[] kanjiFont16x16Command;

    /**
     * M361 command format
     */
    private static VelsafenPrinterCommands m361Instance = new VelsafenPrinterCommands(VelsafenPrinter.VelsafenPrinterCommandFormat.FORMAT_M361);
    /**
     * Returns the one M361 instance made at class load, so every caller shares it and no new
     * instance is built.
     */
    public static VelsafenPrinterCommands getM361Format() {
        return m361Instance;
    }


    /**
     * Kept after construction; only the constructor's switch reads it.
     */
    private VelsafenPrinter.VelsafenPrinterCommandFormat commandFormat;

    public VelsafenPrinterCommands(VelsafenPrinter.VelsafenPrinterCommandFormat commandFormat) {
        this.commandFormat = commandFormat;

        // No default branch: a format other than FORMAT_M361 leaves every command field null, and
        // the matching getters then return null.
        switch (this.commandFormat) {
            case FORMAT_M361:
                // The fields point at the static arrays in CommandBytes instead of copies, so all
                // instances with this format share the same byte arrays.
                initCommand = CommandBytes.resetBytes;
                powerOnCommand = CommandBytes.peripheralSelect1Bytes;
                powerOffCommand = CommandBytes.peripheralSelect2Bytes;
                newLineCommand = CommandBytes.lineFeedBytes;
                alignLeftCommand = CommandBytes.alignLeftBytes;
                alignCenterCommand = CommandBytes.alignCenterBytes;
                alignRightCommand = CommandBytes.alignRightBytes;
                emphasizeOnCommand = CommandBytes.emphasizeOnBytes;
                emphasizeOffCommand = CommandBytes.emphasizeOffBytes;
                font5x8Command = CommandBytes.font0Bytes;
                font5x12Command = CommandBytes.font1Bytes;
                font8x12Command = CommandBytes.font2Bytes;
                font10x18Command = CommandBytes.font3Bytes;
                fontSize0Command = CommandBytes.charSizeNormalBytes;
                fontSize1Command = CommandBytes.charSizeDoubleBytes;
                charSpacing0Command = CommandBytes.charSpacing0Bytes;
                charSpacing1Command = CommandBytes.charSpacing1Bytes;
                kanjiFont24x24Command = CommandBytes.kanjiFont24x24Bytes;
                kanjiFont16x16Command = CommandBytes.kanjiFont16x16Bytes;
                break;
        }
    }

    public byte[] imageCommand(Bitmap bitmap) {
        // Builds the image bytes through WisePadController instead of the tables below, passing a
        // fixed 150 along with the bitmap.
        return WisePadController.getImageCommand(bitmap, 150);
    }

    /**
     * Raw byte sequences for the M361 format, referenced by the constructor; power on and power
     * off differ only in their last byte, as do the paired alignment, emphasis, font, size and
     * spacing sequences.
     */
    private static final class CommandBytes {
        private static byte[] resetBytes = { 0x1B, 0x40 };
        private static byte[] peripheralSelect1Bytes = { 0x1B, 0x3D, 0x01 };
        private static byte[] peripheralSelect2Bytes = { 0x1B, 0x3D, 0x02 };
        private static byte[] lineFeedBytes = { 0x0A };
        private static byte[] alignLeftBytes = { 0x1B, 0x61, 0x00 };
        private static byte[] alignCenterBytes = { 0x1B, 0x61, 0x01 };
        private static byte[] alignRightBytes = { 0x1B, 0x61, 0x02 };
        private static byte[] emphasizeOnBytes = { 0x1B, 0x45, 0x01 };
        private static byte[] emphasizeOffBytes = { 0x1B, 0x45, 0x00 };
        private static byte[] font0Bytes = { 0x1B, 0x4D, 0x00 };
        private static byte[] font1Bytes = { 0x1B, 0x4D, 0x01 };
        private static byte[] font2Bytes = { 0x1B, 0x4D, 0x02 };
        private static byte[] font3Bytes = { 0x1B, 0x4D, 0x03 };
        private static byte[] charSizeNormalBytes = { 0x1D, 0x21, 0x00 };
        private static byte[] charSizeDoubleBytes = { 0x1D, 0x21, 0x11 };
        private static byte[] charSpacing0Bytes = { 0x1B, 0x20, 0x00 };
        private static byte[] charSpacing1Bytes = { 0x1B, 0x20, 0x01 };
        private static byte[] kanjiFont24x24Bytes = { 0x1C, 0x28, 0x41, 0x02, 0x00, 0x30, 0x00 };
        private static byte[] kanjiFont16x16Bytes = { 0x1C, 0x28, 0x41, 0x02, 0x00, 0x30, 0x01 };
    }

    /**
     * General getters
     */
    public byte[] getCMD_INIT() {
        // Getters return the stored array itself, so a caller that writes into it changes the
        // command for every instance and later caller.
        return initCommand;
    }
    public byte[] getCMD_POWER_ON() {
        return powerOnCommand;
    }
    public byte[] getCMD_POWER_OFF() {
        return powerOffCommand;
    }
    public byte[] getCMD_NEW_LINE() {
        return newLineCommand;
    }
    public byte[] getCMD_ALIGN_LEFT() {
        return alignLeftCommand;
    }
    public byte[] getCMD_ALIGN_CENTER() {
        return alignCenterCommand;
    }
    public byte[] getCMD_ALIGN_RIGHT() {
        return alignRightCommand;
    }
    public byte[] getCMD_EMPHASIZE_ON() {
        return emphasizeOnCommand;
    }
    public byte[] getCMD_EMPHASIZE_OFF() {
        return emphasizeOffCommand;
    }
    public byte[] getCMD_FONT_5X8() {
        return font5x8Command;
    }
    public byte[] getCMD_FONT_5X12() {
        return font5x12Command;
    }
    public byte[] getCMD_FONT_8X12() {
        return font8x12Command;
    }
    public byte[] getCMD_FONT_10X18() {
        return font10x18Command;
    }
    public byte[] getCMD_FONT_SIZE_0() {
        return fontSize0Command;
    }
    public byte[] getCMD_FONT_SIZE_1() {
        return fontSize1Command;
    }
    public byte[] getCMD_CHAR_SPACING_0() {
        return charSpacing0Command;
    }
    public byte[] getCMD_CHAR_SPACING_1() {
        return charSpacing1Command;
    }
    public byte[] getCMD_KANJI_FONT_24X24() {
        // The two Kanji font sequences match in their first six bytes and differ only in the last
        // one.
        return kanjiFont24x24Command;
    }
    public byte[] getCMD_KANJI_FONT_16X16() {
        return kanjiFont16x16Command;
    }
}
