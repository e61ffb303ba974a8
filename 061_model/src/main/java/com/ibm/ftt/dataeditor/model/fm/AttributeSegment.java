/*
 * Holds the attribute and data-creation settings of one field as a binary segment of type 40, and
 * converts it both ways. The two-argument parse reads 40 fixed bytes after the 4-byte header: flag
 * bits, output width, cycle, pattern and action codes, and start and fill characters. It then
 * reads a variable tail. toBinary and calculateBinaryLength rebuild the same layout from the
 * fields. The tail holds the start, end and increment values, each fieldLength bytes long, when
 * any of their not-blank flags is set; otherwise it holds patternLen pattern bytes. The setters
 * keep those flags in step with the arrays, and character data is decoded as IBM-037.
 */
package com.ibm.ftt.dataeditor.model.fm;

import com.ibm.ftt.dataeditor.model.ByteUtilities;
import com.ibm.ftt.dataeditor.model.Messages;
import com.ibm.ftt.dataeditor.model.datatypeconverters.ConverterUtils;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class AttributeSegment extends DependentSegment
{
    /**
     * Action codes for generated data; getAction and setAction map each one to the byte stored in
     * createAction, for example SL to 0x01 and RA to 0x0C.
     */
    public enum ActionTypes
    {
        FX, RA, RO, RP, SL, SR, TL, TR, WV
    }

    /**
     * Holds the same nine action names as ActionTypes, in the same alphabetical order.
     */
    public static final String ACTIONS[] =
    { "FX", "RA", "RO", "RP", "SL", "SR", "TL", "TR", "WV" };
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$
    // Header size
    private static final int HEADER_SIZE = 4;
    
    // Base water mark (without any optional pieces) for segment size
    private static final int BASE_SIZE = 40;

    // Segment type
    private static final int TYPE = 40;
    
    // Fields for the following assignments are tracking the attributes segment
    private boolean keepLeadingZeros;
    /**
     * Bit numbers are passed to ByteUtilities.testBit and setBit. The same number can appear in
     * different flag bytes, as with this bit and NUMERIC_INVALID_BIT, which sit in separate bytes.
     */
    private static final int KEEP_LEADING_ZEROS_BIT = 7;
    private boolean validationError;
    private static final int VALIDATION_ERR_BIT = 8;
    private boolean numericInvalid;
    private static final int NUMERIC_INVALID_BIT = 7;
    /**
     * Skip counts for the reserved areas of the fixed part: 2 bytes after the usage flags, 4 after
     * the width and 15 after the fill character. These 21 bytes plus the 19 bytes that carry
     * values make up the 40 bytes of BASE_SIZE.
     */
    private static final int FIRST_FREE_LENGTH = 2;
    private int width;
    private static final int SECOND_FREE_LENGTH = 4;
    private boolean createDataExists;  // Create options exist
    private boolean fillCharHex;
    private boolean random;
    private boolean repeatUserPattern;
    private boolean displayPatternHex;
    private static final int CREATE_DATA_EXISTS_BIT = 8;
    private static final int FILL_CHAR_HEX_BIT = 7;
    private static final int RANDOM_BIT = 6;
    private static final int REPEAT_USER_PATTERN_BIT = 5;
    private static final int DISPLAY_PATTERN_HEX_BIT = 4;
    private boolean minValueNotBlank;
    private boolean maxValueNotBlank;
    private boolean incrValueNotBlank;
    private boolean cycleValueNotBlank;
    private boolean fillCharNotBlank;
    private boolean repeatUserPatternNotBlank;
    private static final int MIN_VAL_NOT_BLANK_BIT = 8;
    private static final int MAX_VAL_NOT_BLANK_BIT = 7;
    private static final int INCR_VAL_NOT_BLANK_BIT = 6;
    private static final int CYCLE_VAL_NOT_BLANK_BIT = 5;
    private static final int FILL_CHAR_NOT_BLANK_BIT = 4; 
    private static final int REPEAT_USER_PATTERN_NOT_BLANK_BIT = 3;
    /**
     * Pattern byte count; the bytes themselves reach the tail only while none of the min, max and
     * increment flags is set.
     */
    private short patternLen;
    private int cycle;
    private byte createPattern;
    private byte createAction;
    private byte startCharByte;   // Start character as a single IBM-037 byte
    /**
     * Two bytes long: the default constructor and parse each allocate it, and setFiller overwrites
     * it in place.
     */
    private byte[] fillChar;
    private byte[] patternBytes;
    /**
     * Numeric values for the tail. parse sizes each one to fieldLength, and the setters require a
     * replacement to keep the current length.
     */
    private byte[] incrBytes;
    private byte[] startValueBytes;
    private byte[] endValueBytes;
    private static final int THIRD_FREE_LENGTH = 15;
    private static final String CODEPAGE = "IBM-037"; //$NON-NLS-1$
    /**
     * Taken from requiredParams[0] during parse; it sets the number of bytes read for each numeric
     * value.
     */
    private int fieldLength; // field length is passed as a parameter
    
    /**
     * Builds an empty segment for editing: no pattern or numeric values, action code 0 (getAction
     * gives null), and a zeroed two-byte fill area that setFiller writes into.
     */
    public AttributeSegment()
    {
        super();
        patternLen = 0;
        cycle = 0;
        createPattern = 0;
        createAction = 0;
        startCharByte = 0;
        minValueNotBlank = false;
        maxValueNotBlank = false;
        incrValueNotBlank = false;
        cycleValueNotBlank = false;
        fillCharNotBlank = false;
        repeatUserPatternNotBlank = false;
        fillChar = new byte[2];
        patternBytes = null;
        incrBytes = null;
        startValueBytes = null;
        endValueBytes = null;
    }
    
    /**
     * Constructor to create object from binary buffer.
     * 
     * @param buf Binary representing the segment
     * @param requiredParams Required 1) length of the entry to parseFM.  If this is dependent to data, we need to pass
     *                  it in.  However, if the segment is independent to data, then this parameter is ignored.
     * @throws DEParseException
     */
    public AttributeSegment(ByteBuffer buf, Object[] requiredParams) throws DEParseException
    {
        super(buf, requiredParams);
    }

    /**
     * Left empty because the value tail can't be sized without the field length, so reading is
     * done by the two-argument overload.
     */
    @Override
    protected void parse(ByteBuffer buf) throws DEParseException
    {   
    }

    @Override
    protected void parse(ByteBuffer buf,Object[] requiredParams) throws DEParseException
    {    
        // Expects buf positioned just past the 4-byte length and type header, since the reads
        // below start with the first flag byte. requiredParams[0] must be an Integer holding the
        // field length, or the cast throws ClassCastException.
        fieldLength = ((Integer)requiredParams[0]).intValue();
     
        //---- These are in the byte at index 4.
        byte tempByte = buf.get();          
        keepLeadingZeros = ByteUtilities.testBit(tempByte, KEEP_LEADING_ZEROS_BIT);
        
        //These are in the byte at index 5.
        tempByte = buf.get();
        validationError = ByteUtilities.testBit(tempByte, VALIDATION_ERR_BIT);
        numericInvalid = ByteUtilities.testBit(tempByte, NUMERIC_INVALID_BIT);
        
        //Add 2 for unused
        buf.position(buf.position() + FIRST_FREE_LENGTH);
        
        //width is 4bytes at index 8.
        width = buf.getInt();
        //Add 4 for unused
        buf.position(buf.position() + SECOND_FREE_LENGTH);
        
        //---- These are in the byte at index 12.
        tempByte = buf.get();
        // Five create flags share one byte, each tested at its own bit number from 8 down to 4.
        createDataExists     = ByteUtilities.testBit(tempByte, CREATE_DATA_EXISTS_BIT);
        fillCharHex          = ByteUtilities.testBit(tempByte, FILL_CHAR_HEX_BIT);
        random               = ByteUtilities.testBit(tempByte, RANDOM_BIT);
        repeatUserPattern    = ByteUtilities.testBit(tempByte, REPEAT_USER_PATTERN_BIT);
        displayPatternHex    = ByteUtilities.testBit(tempByte, DISPLAY_PATTERN_HEX_BIT);
        
        //These are in the byte at index 13.
        tempByte = buf.get();
        // Of these not-blank flags, only min, max and increment decide the tail layout below; the
        // cycle, fill and pattern flags are stored and written back as they are.
        minValueNotBlank         = ByteUtilities.testBit(tempByte, MIN_VAL_NOT_BLANK_BIT);
        maxValueNotBlank         = ByteUtilities.testBit(tempByte, MAX_VAL_NOT_BLANK_BIT);
        incrValueNotBlank        = ByteUtilities.testBit(tempByte, INCR_VAL_NOT_BLANK_BIT);
        cycleValueNotBlank       = ByteUtilities.testBit(tempByte, CYCLE_VAL_NOT_BLANK_BIT);
        fillCharNotBlank         = ByteUtilities.testBit(tempByte, FILL_CHAR_NOT_BLANK_BIT);
        repeatUserPatternNotBlank= ByteUtilities.testBit(tempByte, REPEAT_USER_PATTERN_NOT_BLANK_BIT);
    
        /* Index 14 starts from here */
        patternLen = buf.getShort();
        /* Index 16 starts from here */
        cycle = buf.getInt();
        /* Index 20 starts from here */
        createPattern = buf.get();
        // createAction holds the code that getAction maps to an ActionTypes value.
        createAction  = buf.get();
        startCharByte   = buf.get();
        /* filler is 2 bytes */
        fillChar = new byte[2];
        // Both fill bytes are read, although setFiller later keeps only the first and zeroes the
        // second.
        fillChar[0] = buf.get();
        fillChar[1] = buf.get();
        /* Leave free space at the end */
        buf.position(buf.position() + THIRD_FREE_LENGTH);   
       
        // A set min, max or increment flag selects the numeric tail, and pattern bytes are then
        // not read even if patternLen is non-zero. Example: fieldLength 4 with min and increment
        // set reads 8 bytes, start value then increment, and skips the end value.
        boolean numericField = minValueNotBlank || maxValueNotBlank || incrValueNotBlank;
        if(numericField)
        {
            /* Grab all the long data */
            if(fieldLength > 0)
            {
                // Values are read in the fixed order start, end, increment, which toBinary
                // repeats.
                if(minValueNotBlank)
                {
                    startValueBytes = new byte[fieldLength];
                    buf.get(startValueBytes,0,fieldLength);
                }
                if(maxValueNotBlank)
                {
                    endValueBytes = new byte[fieldLength];
                    buf.get(endValueBytes,0,fieldLength);
                }
                if(incrValueNotBlank)
                {
                    incrBytes = new byte[fieldLength];
                    buf.get(incrBytes,0,fieldLength);
                }                   
            }
            else
            {
                // A numeric tail with no field length can't be split into values, so parsing stops
                // with a localized message.
                throw new DEParseException(Messages.getString("AttributeSegment.FieldSizeZeroIllegal")); //$NON-NLS-1$
            }
        }
        else
        {
            // Without numeric values the tail holds patternLen pattern bytes. A zero or negative
            // length reads nothing and leaves patternBytes unset.
            if(patternLen > 0)
            {
                patternBytes = new byte[patternLen];
                buf.get(patternBytes,0,patternLen);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.dataeditor.model.fm.Segment#toBinary(java.lang.String)
     */
    @Override
    public byte[] toBinary(String hostCp)
    {
        // Allocate buffer and fill head
        int size = calculateBinaryLength();
        // The buffer is exactly calculateBinaryLength bytes. parse and the setters keep each
        // numeric flag set only while its array is non-null, and both this method and
        // calculateBinaryLength rely on that when they read the arrays.
        ByteBuffer results = ByteBuffer.allocate(size);
        // Header: total segment length, then type 40, each as a two-byte value.
        results.putShort((short)size);
        results.putShort((short) TYPE);
        
        // Put the flags at the right position
        byte usageFlags = 0;
        // Flag bytes are rebuilt from the booleans with the same bit numbers parse tests.
        if (keepLeadingZeros) usageFlags = ByteUtilities.setBit(usageFlags, KEEP_LEADING_ZEROS_BIT);
        results.put(usageFlags);
        
        byte usageFlags2 = 0;
        if (validationError) usageFlags2 = ByteUtilities.setBit(usageFlags2, VALIDATION_ERR_BIT);
        if (numericInvalid) usageFlags2 = ByteUtilities.setBit(usageFlags2, NUMERIC_INVALID_BIT);
        results.put(usageFlags2);
        
        //write out free 2 bytes
        results.put(new byte[2]);
        // The width goes between the 2-byte and 4-byte reserved areas, which are written as zeros
        // where parse skips them.
        results.put(ByteUtilities.intToByteArray(width));
        results.put(new byte[4]);
        
        // Rebuilds the create flag byte from five booleans; unset flags leave their bits zero.
        byte create_flags_1 = 0;
        if(createDataExists)
        {
            create_flags_1 = ByteUtilities.setBit(create_flags_1, CREATE_DATA_EXISTS_BIT);
        }
        if(fillCharHex)
        {
            create_flags_1 = ByteUtilities.setBit(create_flags_1, FILL_CHAR_HEX_BIT);
        }
        if(random)
        {
            create_flags_1 = ByteUtilities.setBit(create_flags_1, RANDOM_BIT);
        }
        if(repeatUserPattern)
        {
            create_flags_1 = ByteUtilities.setBit(create_flags_1, REPEAT_USER_PATTERN_BIT);
        }
        if(displayPatternHex)
        {
            create_flags_1 = ByteUtilities.setBit(create_flags_1, DISPLAY_PATTERN_HEX_BIT);
        }
        results.put(create_flags_1);
         
        // Rebuilds the not-blank byte, including the cycle, fill and pattern flags that do not
        // affect the tail.
        byte create_flags2 = 0;
        
        //these are in the byte at index 13.
        if(minValueNotBlank)
        {
            create_flags2 = ByteUtilities.setBit(create_flags2, MIN_VAL_NOT_BLANK_BIT);
        }
        if(maxValueNotBlank)
        {
            create_flags2 = ByteUtilities.setBit(create_flags2, MAX_VAL_NOT_BLANK_BIT);
        }
        if(incrValueNotBlank)
        {
            create_flags2 = ByteUtilities.setBit(create_flags2, INCR_VAL_NOT_BLANK_BIT);
        }
        if(cycleValueNotBlank)
        {
            create_flags2 = ByteUtilities.setBit(create_flags2, CYCLE_VAL_NOT_BLANK_BIT);
        }
        if(fillCharNotBlank)
        {
            create_flags2 = ByteUtilities.setBit(create_flags2, FILL_CHAR_NOT_BLANK_BIT);
        }
        if(repeatUserPatternNotBlank)
        {
            create_flags2 = ByteUtilities.setBit(create_flags2, REPEAT_USER_PATTERN_NOT_BLANK_BIT);
        }
        results.put(create_flags2);
        
        //These are in the byte at index 14.
        results.put(ByteUtilities.shortToByteArray(patternLen));
                
        //These are in the byte at index 16.
        results.put(ByteUtilities.intToByteArray(cycle));

        //These are in the byte at index 20.
        results.put(createPattern);
        // Action code, start character and both fill bytes follow createPattern in the order parse
        // reads them.
        results.put(createAction);
        results.put(startCharByte);
        results.put(fillChar);
                        
        // Leave free space at the end
        results.put(new byte[THIRD_FREE_LENGTH]);

        // Now write out the long values             
        if(minValueNotBlank || maxValueNotBlank || incrValueNotBlank)
        {
            // Same choice as in parse: any numeric flag puts the values in start, end, increment
            // order and leaves out the pattern bytes, so a pattern set together with a numeric
            // value is not written.
            if(minValueNotBlank)
            {
                results.put(startValueBytes);
            }
            if(maxValueNotBlank)
            {
                results.put(endValueBytes);
            }
            if(incrValueNotBlank)
            {
                results.put(incrBytes);
            }
        }
        else
        {
            if(patternLen > 0)
            {
                results.put(patternBytes);
            }
        }
        
        // The backing array is returned directly and holds exactly the computed length.
        return results.array();
    }
    
    /*
     * (non-Javadoc)
     * @see com.ibm.ftt.dataeditor.model.fm.Segment#calculateBinaryLength()
     */
    @Override
    public short calculateBinaryLength()
    {
        // Starts from 44 bytes of header and fixed fields, then adds the tail. Example: a 3-byte
        // pattern and no numeric value gives 47, while start and end values of 4 bytes each give
        // 52 and the pattern is not counted.
        int segSize = BASE_SIZE + HEADER_SIZE;
        if(minValueNotBlank || maxValueNotBlank || incrValueNotBlank)
        {
            if(minValueNotBlank)
            {
                segSize += startValueBytes.length;
            }
            if(maxValueNotBlank)
            {
                segSize += endValueBytes.length;
            }
            if(incrValueNotBlank)
            {
                segSize +=incrBytes.length;
            }
        }
        else
        {
            if(patternLen > 0)
            {
                segSize += patternLen;
            }
        }
        
        // Cast to short for the header's two-byte length field.
        return (short)segSize;
    }
    
    /**
     * Decodes the single start byte as IBM-037; if that charset is not available, the byte is
     * widened to a char instead.
     */
    public char getStartChar()
    {
        byte[] startCharArray = new byte[1];
        startCharArray[0] = startCharByte;
        try
        {
            return new String(startCharArray, CODEPAGE).charAt(0);
        }
        catch (UnsupportedEncodingException e)
        {
           return (char)startCharByte;
        }
    }
    
    public boolean getRepeatUserPattern()
    {
        return repeatUserPattern;
    }
    
    /**
     * filler character which can be either normal characters or hex data
     * @return String 
     */
    public String getFiller()
    {
        // Hex form shows only the first fill byte, as X'..' around the text from
        // ConverterUtils.bytesToString. Otherwise both fill bytes are decoded, so the result has
        // two characters. Null comes back only if IBM-037 is not available.
        if(fillCharHex)
        {           
            byte[] hexBytes = new byte[1];
            hexBytes[0] = fillChar[0];
            return "X"+"'"+ConverterUtils.bytesToString(hexBytes) + "'";  //$NON-NLS-1$ //$NON-NLS-2$
        }
        else
        {
            try
            {
                return new String(fillChar, CODEPAGE);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * Inverse of setAction; any code not listed, such as 0, 0x07 or 0x0A, gives null.
     */
    public ActionTypes getAction()
    {
        switch(this.createAction)
        {
            case 0x01:
                return ActionTypes.SL;
            case 0x02:
                return ActionTypes.SR;
            case 0x03:
                return ActionTypes.TL;
            case 0x04:
                return ActionTypes.TR;
            case 0x05:
                return ActionTypes.FX;
            case 0x06:
                return ActionTypes.RP;
            case 0x08:
                return ActionTypes.WV;
            case 0x09:
                return ActionTypes.RO;
            case 0x0C:
                return ActionTypes.RA;
        }
        return null;
    }
    
    public int getCycle()
    {
        return cycle;
    }
    
    /**
     * Returns the stored array itself, so changes by the caller alter what toBinary writes.
     */
    public byte[] getIncrement()
    {
        return incrBytes;
    }
    
    /**
     * Hex display gives X'..' with all pattern bytes. Text display decodes them as IBM-037, and an
     * unavailable charset falls through to the empty string.
     */
    public String getPattern()
    {
        if (patternLen == 0)
        {
            return ""; //$NON-NLS-1$
        }
        if(displayPatternHex)
        { 
            return "X'"+ConverterUtils.bytesToString(patternBytes)+"'"; 
        }
        else
        {
            String pattern;
            try
            {
                pattern = new String(patternBytes, CODEPAGE);
                return pattern;
            }
            catch (UnsupportedEncodingException e)
            {
            }
        }
        return ""; //$NON-NLS-1$
    }
    
    /**
     * Shares the stored array in the same way as getIncrement, or returns null when no start value
     * is set.
     */
    public byte[] getStartValue()
    {
        return startValueBytes;
    }
  
   
    public byte[] getEndValue()
    {
        return endValueBytes;
    }
    
    /**
     * Returns null on success or a localized message on failure, and null input clears the value
     * and its flag. A replacement must match the current length: with a 4-byte value stored, a
     * 5-byte one is refused and nothing changes. The first value may have any length, and the
     * array is kept by reference.
     */
    public String setStartValue(byte[] startValue)
    {
        //null could be passed, as it requires value to set it null.
        if(startValue == null)
        {
            startValueBytes = null;
            minValueNotBlank = false;
            return null;
        }
        
        // If a min value already exists, the new one must have the same length, otherwise fail.
        if(startValueBytes != null)
        {
            if(startValue.length != startValueBytes.length)
            {
                return Messages.getString("AttributeSegment.InvalidStartValueLength"); //$NON-NLS-1$
            }
        }
        
        startValueBytes = startValue;
        minValueNotBlank = true;
        return null;
    }
    
    /**
     * Follows the same rules as setStartValue, here for the end value and the max flag.
     */
    public String setEndValue(byte[] endValue)
    {
        //null could be passed, as it requires value to set it null.
        if(endValue == null)
        {
            endValueBytes = null;
            maxValueNotBlank = false;
            return null;
        }
        
        // If a max value already exists, the new one must have the same length, otherwise fail.
        if(endValueBytes != null)
        {
            if(endValue.length != endValueBytes.length)
            {
                return Messages.getString("AttributeSegment.InvalidEndValueLength"); //$NON-NLS-1$
            }
        }
        
        endValueBytes = endValue;
        maxValueNotBlank = true;
        return null;
    }
    
    /**
     * Follows the same rules as setStartValue, here for the increment and its flag.
     */
    public String setIncrementValue(byte[] increment)
    { 
        //null could be passed, as it requires value to set it null.
        if(increment == null)
        {
            incrBytes = null;
            incrValueNotBlank = false;
            return null;
        }
        
        // If an increment already exists, the new one must have the same length, otherwise fail.
        if(incrBytes != null)
        {
            if(increment.length != incrBytes.length)
            {
                return Messages.getString("AttributeSegment.InvalidIncrementLength"); //$NON-NLS-1$
            }
        }
        
        incrBytes = increment;
        incrValueNotBlank = true;
        return null;
    }
    
    public int getOutputWidth()
    {
        return width;
    } 
    
    public void setOutputWidth(int width)
    {
        this.width = width;
    }
    
    public void setLeadingZeros(boolean leadingZeros)
    {
        this.keepLeadingZeros = leadingZeros;
    }
    
    public boolean leadingZeros()
    {
        return keepLeadingZeros;
    }
    
    /**
     * 
     * @param startChar start character byte
     * @return always null
     */
    public String setStartChar(byte  startChar)
    { 
        // Stores the raw byte, which getStartChar decodes as IBM-037.
        startCharByte = startChar;
        return null;
    }
    
    /**
     * 
     * @param fillerChar filler in bytes
     * @param hexFormat true if fillerChar is hex.
     * @return always null
     */
    public String setFiller(byte[] fillerChar,boolean hexFormat)
    {      
       // Null input is refused with IllegalArgumentException, and an empty array fails on the
       // first index. Only the first byte is kept in either mode and the second is zeroed;
       // hexFormat only selects how getFiller shows it.
       if(fillerChar == null)
       {
           throw new IllegalArgumentException();
       }
       else
       {
           fillCharHex = hexFormat;
           if (fillCharHex)
           {
               fillChar[0] = fillerChar[0];
               fillChar[1] = 0x00;
           }
           else
           {
               fillChar[0] = fillerChar[0];
               fillChar[1] = 0x00;
           }
       }
       return null;
    }
    

    /**
     * Null stores 0, which getAction turns back into null; every other value gets the code that
     * getAction maps back to it.
     */
    public String setAction(ActionTypes action)
    {    
        //null check to the action byte
        if(action == null)
        {
            this.createAction = 0x00;
            return null;
        }
        switch(action)
        {
            case FX:
                createAction = 0x05;
                break;
            case RA:
                createAction = 0x0C;
                break;
            case RO:
                createAction = 0x09;
                break;
            case RP:
                createAction = 0x06;
                break;
            case SL:
                createAction = 0x01;
                break;
            case SR:
                createAction = 0x02;
                break;
            case TL:
                createAction = 0x03;
                break;
            case TR:
                createAction = 0x04;
                break;
            case WV:
                createAction = 0x08;
                break;
            default :
                createAction = 0x00;
        }
        return null;
    }
    
    /**
     * Null clears the length, the bytes and hex display. Otherwise the array is kept by reference
     * and its length is cast to short for patternLen.
     */
    public String setPattern(byte[] patternBytes, boolean isHex)
    {        
       if(patternBytes == null)
       {
           this.patternLen = 0;
           this.patternBytes = null;
           this.displayPatternHex = false;
       }
       else
       {
           this.displayPatternHex = isHex;
           this.patternLen = (short)patternBytes.length;
           this.patternBytes = patternBytes;
       }
       return null;

    }

    @Override
    public int getType()
    {
        return TYPE;
    }
    
    /**
     * A non-zero cycle sets its not-blank flag, but zero leaves the flag as it was rather than
     * clearing it.
     */
    public void setCycle(int cycleValue)
    {
        this.cycle = cycleValue; 
        if(cycleValue != 0)
        {
            this.cycleValueNotBlank = true;
        }
    }
    
    public void setRepeatUserPattern(boolean repeat)
    {
        this.repeatUserPattern = repeat;
    } 
    
    /**
     * It sets the flag of the repeat user pattern
     * @param notBlank true if the repeat user pattern is not blank
     */
    public void setRepeatUserPatternNotBlank(boolean notBlank)
    {
        this.repeatUserPatternNotBlank = notBlank;
    }
    
    /**
     * Returns if there is a pattern.
     * 
     * @return true if there is a pattern
     */
    public boolean hasPattern()
    {
        // Judged by patternLen alone, so a zero or negative length counts as no pattern, as in
        // parse.
        if (patternLen > 0)
        {
            return true;
        }
        return false;
    }

}
