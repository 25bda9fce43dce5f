/*
 * Serialises GameData into a fixed-layout byte record with DataOutputStream, ends it with a CRC32
 * of the bytes before it, and writes it whole through FileIO. load reads the file fully into
 * memory. It calls fromBytes only when both the length and the checksum match, so a bad file
 * changes nothing. toBytes and fromBytes must walk the same fields in the same order.
 */
package com.velnerio.game.htdxmas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

import com.a.a.platform.FileIO;

/**
 * Keeps GameData's progress and settings in one file. Level note counts are not kept:
 * GameData.loadLevels computes them at each start.
 */
public final class SaveManager {
   static final String FILE = "progress.dat";

   public static void save(FileIO files) {
      OutputStream out = null;
      try {
         out = files.openOutput(FILE);
         // A write cut short leaves a file whose length or checksum check fails in load.
         out.write(toBytes());
      } catch (IOException e) {
         // Errors are only printed, and the game goes on with the data it holds in memory.
         e.printStackTrace();
      } finally {
         close(out);
      }
   }

   /**
    * With no file yet, or a short or damaged one, the defaults of GameData.initData stand.
    */
   public static void load(FileIO files) {
      GameData.initData();
      InputStream in = null;
      try {
         in = files.openInput(FILE);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         // read returns -1 at end of file, which ends the loop.
         for(int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
         }
         byte[] data = bytes.toByteArray();
         // The expected length comes from serialising the current defaults: each grid cell takes
         // 18 bytes and the tail 46, so a 30-cell grid gives 586. The CRC of all but the last 8
         // bytes must equal the long stored there.
         if(data.length == toBytes().length && checksum(data, data.length - 8) == new DataInputStream(
               new ByteArrayInputStream(data, data.length - 8, 8)).readLong()) {
            fromBytes(data);
         }
      } catch (IOException e) {
         // no save yet
      } finally {
         close(in);
      }
   }

   private static byte[] toBytes() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      // Each cell writes two booleans and two longs, 18 bytes in all, and grid order fixes the
      // layout.
      for(LevelStats[] row : GameData.grid) {
         for(LevelStats cell : row) {
            out.writeBoolean(cell.locked);
            out.writeBoolean(cell.finished);
            out.writeLong(cell.careerScore);
            out.writeLong(cell.bestScore);
         }
      }
      out.writeBoolean(GameData.complete);
      out.writeBoolean(GameData.paused);
      out.writeBoolean(GameData.hasSave);
      out.writeInt(GameData.okHits);
      out.writeInt(GameData.goodHits);
      out.writeInt(GameData.perfectHits);
      out.writeInt(GameData.missedHits);
      out.writeInt(GameData.rounds);
      out.writeInt(GameData.backgroundIndex);
      out.writeInt(GameData.drumKit);
      out.writeInt(GameData.soundSet);
      out.writeBoolean(GameData.soundOn);
      out.writeBoolean(GameData.musicOn);
      out.writeBoolean(GameData.fullscreen);
      // The checksum covers everything written so far, before its own 8 bytes are added.
      out.writeLong(checksum(bytes.toByteArray(), bytes.size()));
      out.flush();
      return bytes.toByteArray();
   }

   private static long checksum(byte[] data, int length) {
      CRC32 crc = new CRC32();
      crc.update(data, 0, length);
      // CRC32 values fit in 32 bits but are stored as a full 8-byte long.
      return crc.getValue();
   }

   private static void fromBytes(byte[] data) throws IOException {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      // Reads in the exact order toBytes wrote and leaves the trailing checksum unread.
      for(LevelStats[] row : GameData.grid) {
         for(LevelStats cell : row) {
            cell.locked = in.readBoolean();
            cell.finished = in.readBoolean();
            cell.careerScore = in.readLong();
            cell.bestScore = in.readLong();
         }
      }
      GameData.complete = in.readBoolean();
      GameData.paused = in.readBoolean();
      GameData.hasSave = in.readBoolean();
      GameData.okHits = in.readInt();
      GameData.goodHits = in.readInt();
      GameData.perfectHits = in.readInt();
      GameData.missedHits = in.readInt();
      GameData.rounds = in.readInt();
      GameData.backgroundIndex = in.readInt();
      GameData.drumKit = in.readInt();
      GameData.soundSet = in.readInt();
      GameData.soundOn = in.readBoolean();
      GameData.musicOn = in.readBoolean();
      GameData.fullscreen = in.readBoolean();
   }

   private static void close(java.io.Closeable stream) {
      if(stream != null) {
         try {
            stream.close();
         } catch (IOException e) {
         }
      }
   }
}
