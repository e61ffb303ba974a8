/*
 * Reads and writes segment type 18. After the 4-byte header come the shorts max_rc_cobol and
 * max_rc_pli, the bytes pli_option_bits and cobol_option_bits, a count, and that many 62-byte
 * COBOL replacing entries. parse fills the fields and the entry list from the buffer. toBinary
 * writes them back in the same order into a buffer sized by calculateBinaryLength, whose entry
 * count comes from the number parsed.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CompileOptionsSegment extends Segment
{
    private static final String CODEPAGE = "IBM-037"; //$NON-NLS-1$
    private static final int TYPE = 18;
    private static final int BASE_SIZE = 8;
    private static final int HEADER_SIZE = 4;
    
    /**
     * Holds the same value as TYPE and is what toBinary writes in the header.
     */
    private static final short SEG_TYPE = 18;
    
    private short max_rc_cobol;
    private short max_rc_pli;
    private byte pli_option_bits;
    private byte cobol_option_bits;
    private short num_cbl_rep;
    
    private ArrayList<COBOLReplacingOptions> options;

    /**
     * One replacing entry: a length byte and 30 text bytes for the FROM side, then the same for
     * the INTO side, 62 bytes in all.
     */
    private class COBOLReplacingOptions
    {
        private static final int SIZE = 62;
        
        /*
         * Length of REPLACING FROM text
         */
        private static final short REPLACING_FROM_TEXT_LEN = 30;

        /*
         * Length of REPLACING INTO text
         */
        private static final short REPLACING_TOO_TEXT_LEN = 30;

        byte replacingFromLength;

        byte[] replacingFromText;

        byte replacingTooLength;

        byte[] replacingTooText;

        /**
         * Reads the fixed 62 bytes in field order; the length bytes are not checked against the
         * 30-byte areas.
         */
        public COBOLReplacingOptions(ByteBuffer buf) throws DEParseException
        {
            replacingFromLength = buf.get();
            replacingFromText = new byte[REPLACING_FROM_TEXT_LEN];
            buf.get(replacingFromText);
            replacingTooLength = buf.get();
            replacingTooText = new byte[REPLACING_TOO_TEXT_LEN];
            buf.get(replacingTooText);
        }


        /**
         * Keeps both arrays by reference; toBinary needs each to be 30 bytes long to fill the
         * 62-byte entry exactly.
         */
        public COBOLReplacingOptions(byte replacingFromLength, byte[] replacingFromText, byte replacingTooLength, byte[] replacingTooText)
        {
            super();
            this.replacingFromLength = replacingFromLength;
            this.replacingFromText = replacingFromText;
            this.replacingTooLength = replacingTooLength;
            this.replacingTooText = replacingTooText;
        }

        /**
         * Decodes only the first replacingFromLength bytes as IBM-037. A length above 30 fails
         * with ArrayIndexOutOfBoundsException, and a negative length byte fails with
         * NegativeArraySizeException. Null comes back if the charset is unavailable.
         */
        public String getReplacingFromString()
        {
            byte[] tmp = new byte[replacingFromLength];
            for(int i = 0; i<tmp.length; i++)
            {
                tmp[i] = this.replacingFromText[i];
            }
            try
            {
                return new String(tmp, CODEPAGE);
            }
            catch (UnsupportedEncodingException e)
            {
                return null;
            }
        }

        /**
         * Same steps as getReplacingFromString, applied to replacingTooLength and
         * replacingTooText.
         */
        public String getReplacingToLength()
        {
            byte[] tmp = new byte[replacingTooLength];
            for(int i = 0; i<tmp.length; i++)
            {
                tmp[i] = this.replacingTooText[i];
            }
            try
            {
                return new String(tmp, CODEPAGE);
            }
            catch (UnsupportedEncodingException e)
            {
                return null;
            }
        }

        /**
         * A text array longer than 30 bytes overflows the 62-byte buffer, and a shorter one leaves
         * zero bytes at the end of its area.
         */
        public byte[] toBinary()
        {
            ByteBuffer result = ByteBuffer.allocate(SIZE);
            result.put(replacingFromLength);
            result.put(replacingFromText);
            result.put(replacingTooLength);
            result.put(replacingTooText);
            return result.array();
        }
    }

    /**
     * Constructor to create object from binary buffer.
     * 
     * @param buf Binary representing the segment
     * @throws DEParseException
     */
    public CompileOptionsSegment(ByteBuffer buf) throws DEParseException
    {
        super(buf);
    }

    @Override
    protected void parse(ByteBuffer buf) throws DEParseException
    {
        // Reads from just after the header, in the order toBinary writes: 6 bytes of fields, then
        // the count and entries.
        max_rc_cobol = buf.getShort();
        max_rc_pli = buf.getShort();
        pli_option_bits = buf.get();
        cobol_option_bits = buf.get();

        parseCOBOLReplacingOptions(buf);
    }

    private void parseCOBOLReplacingOptions(ByteBuffer buf) throws DEParseException
    {
        options = new ArrayList<COBOLReplacingOptions>();
        
        // The count is kept in num_cbl_rep for calculateBinaryLength; a zero or negative count
        // adds no entries.
        short numOptions = buf.getShort();
        this.num_cbl_rep = numOptions;
        for(int i=0; i<numOptions; i++)
        {
            options.add(new COBOLReplacingOptions(buf));
        }
    }

    @Override
    public byte[] toBinary(String hostCp)
    {
        short length = calculateBinaryLength();
        ByteBuffer result = ByteBuffer.allocate(length);
        result.putShort(length);
        result.putShort(SEG_TYPE);
        result.putShort(max_rc_cobol);
        result.putShort(max_rc_pli);
        result.put(pli_option_bits);
        result.put(cobol_option_bits);
        // With no entries the count is not written, but allocate zero-fills the buffer, so the
        // count slot still reads 0.
        if (options != null && !options.isEmpty())
        {
            result.putShort((short) options.size());
            for (COBOLReplacingOptions option : options)
            {
                result.put(option.toBinary());
            }
        }

        return result.array();
    }

    /* (non-Javadoc)
     * @see com.ibm.ftt.dataeditor.model.fm.Segment#calculateBinaryLength()
     */
    @Override
    public short calculateBinaryLength()
    {
        // Example: 8 + 4 = 12 bytes, plus 62 per entry counted in num_cbl_rep. Two entries give
        // 136.
        short size = BASE_SIZE + HEADER_SIZE;
        // Uses the parsed count rather than options.size(); the two match for any non-negative
        // count, since parse adds one entry per count.
        if (options != null)
        {
            size += num_cbl_rep * COBOLReplacingOptions.SIZE; /* only count variable length options */
        }
        return size;
    }

    @Override
    public int getType()
    {
        return TYPE;
    }
}
