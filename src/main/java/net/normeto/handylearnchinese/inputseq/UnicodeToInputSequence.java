/*
 * Base for per-scheme converters that read a character's input sequence from a binary raw
 * resource. The resource starts with an index of 4-byte big-endian offsets, one per code point of
 * each supported range, laid out range after range at the positions in SectionToIndex. The
 * sequence bytes follow from DatabaseDataStartAddr. Subclasses pass those tables to the
 * constructor and call the protected init with their resource id. getRawInputSequence then rewinds
 * one shared stream for each lookup, and clear closes it.
 */
package net.normeto.handylearnchinese.inputseq;

import android.content.res.Resources;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class UnicodeToInputSequence {
   protected final static Charset charsetUtf8 = Charset.forName("UTF-8");
   protected final String TAG;
   protected static final String SEPARATOR = ";";
   protected Resources mResources = null;
   /**
    * One stream per converter, opened by init and marked at its start so that each lookup can
    * reset to the first byte.
    */
   protected DataInputStream inputStreamDatabase = null;
   protected final ArrayList<String> SectionsRangeStart;
   protected final ArrayList<String> SectionsRangeEnd;
   protected final int[] SectionToIndex;
   protected final long DatabaseDataStartAddr;

   public UnicodeToInputSequence(String tag,
                                 ArrayList<String> rangeStart,
                                 ArrayList<String> rangeEnd,
                                 int[] sectionToIndex,
                                 long databaseDataStartAddr) {
      TAG = tag;
      SectionsRangeStart = rangeStart;
      SectionsRangeEnd = rangeEnd;
      SectionToIndex = sectionToIndex;
      DatabaseDataStartAddr = databaseDataStartAddr;
   }

   public abstract boolean init(Resources resources);

   public abstract boolean hasInputSequence(String s);

   public abstract String convert(String s, int keystrokeLang);

   public void clear() {
      try {
         if (inputStreamDatabase != null) {
            inputStreamDatabase.close();
         }
      } catch (IOException ex) {
         Log.e(TAG, ex.toString());
      }
      inputStreamDatabase = null;
   }

   /*****************************************************************************
    * Protected methods
    ****************************************************************************/
   protected final String getRawInputSequence(String str) {
      // With the Cangjie tables, code point 0x3402 falls in section 0, so addrOffset is 0 and
      // codepointDif is 2, giving codepointOffset 8. Bytes 8 to 11 hold this character's start,
      // and bytes 12 to 15, the next entry, serve as its end. The data then spans start to end
      // past DatabaseDataStartAddr, and an equal pair (len 0) means there is no sequence.
      int sectionPos = findSectionPosition(str);
      if ((sectionPos >= 0) && (sectionPos < SectionToIndex.length)) {
         int addrOffset = SectionToIndex[sectionPos];
         int codepointDif = Character.codePointAt(str.toCharArray(), 0) -
                 Character.codePointAt(SectionsRangeStart.get(sectionPos), 0);
         // 32 / 8 is the 4-byte width of one index entry.
         int codepointOffset = codepointDif * (32 / 8);

         try {
            inputStreamDatabase.reset();
            inputStreamDatabase.skip((long) addrOffset + codepointOffset);
            byte[] bufRecord = new byte[4];
            inputStreamDatabase.read(bufRecord, 0, 4);
            int startIndex = bytesToInt(bufRecord, 0);
            inputStreamDatabase.read(bufRecord, 0, 4);
            int endIndex = bytesToInt(bufRecord, 0);

            // Rewinds a second time because data offsets count from the start of the resource, not
            // from the index position just read.
            inputStreamDatabase.reset();
            inputStreamDatabase.skip(DatabaseDataStartAddr + startIndex);
            int len = endIndex - startIndex;
            if (len > 0) {
               byte[] bufData = new byte[len];
               inputStreamDatabase.read(bufData, 0, len);
               return new String(bufData);
            } else {
               return null;
            }
         } catch (IOException ex) {
            Log.e(TAG, ex.toString());
            return null;
         } catch (Resources.NotFoundException ex) {
            Log.e(TAG, ex.toString());
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Only the first code point of str is tested; ranges are tried in order, and -1 means no range
    * covers it, which getRawInputSequence turns into null.
    */
   protected int findSectionPosition(String str) {
      for (int i = 0; i < SectionsRangeStart.size(); ++i) {
         int cp = Character.codePointAt(str.toCharArray(), 0);
         if ((cp >= Character.codePointAt(SectionsRangeStart.get(i), 0)) &&
                 (cp <= Character.codePointAt(SectionsRangeEnd.get(i), 0))) {
            // found
            return i;
         }
      }
      return -1;
   }

   /**
    * Closes any stream left from an earlier init, so repeated calls keep one open resource; a
    * missing resource is logged and the stream stays null.
    */
   protected boolean init(Resources resources, int resourceId, int maxInputSequenceLength) {
      mResources = resources;

      try {
         if (inputStreamDatabase != null) {
            clear();
         }
         inputStreamDatabase = new DataInputStream(mResources.openRawResource(resourceId));
         inputStreamDatabase.mark(maxInputSequenceLength);
      } catch (Resources.NotFoundException ex) {
         Log.e(TAG, ex.toString());
      }

      return false;
   }

   /**
    * Big-endian: the bytes 00 00 01 02 give 258.
    */
   protected final int bytesToInt(byte[] bytes, int offset) {
      return (bytes[offset + 0] & 0xFF) << 24
              | (bytes[offset + 1] & 0xFF) << 16
              | (bytes[offset + 2] & 0xFF) << 8
              | (bytes[offset + 3] & 0xFF);
   }

   protected final String bytes2hex(byte[] bytes) {
      StringBuilder ret = new StringBuilder();
      for (byte b : bytes) {
         ret.append(String.format("%02X", b));
      }
      return ret.toString();
   }

   /**
    * Each char becomes two bytes, high byte first: 'A' (0x0041) gives 00 41.
    */
   protected final byte[] chars2bytes(char[] chars) {
      byte[] buf = new byte[chars.length * 2];
      Arrays.fill(buf, (byte) 0);
      for (int i = 0; i < chars.length; i++) {
         buf[i * 2] = (byte) (chars[i] >> 8);
         buf[i * 2 + 1] = (byte) chars[i];
      }
      return buf;
   }

   /**
    * A one-char array is padded with a leading zero char, so {'A'} gives the four bytes 00 00 00
    * 41.
    */
   protected final byte[] utf16_chars2bytes(char[] chars) {
      if (chars.length < 2) {
         char[] newBuf = {0, chars[0]};
         return chars2bytes(newBuf);
      } else {
         return chars2bytes(chars);
      }
   }
}
