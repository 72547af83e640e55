package Agent.e;

import java.io.InputStream;
import java.net.Socket;

/**
 * SocketBuffer class.
 * This class handles socket read data for each agent.
 */
public final class SocketBuffer {
	// The buffer temporarily stores the received data from the target host.
    private 	byte []				buffer							=		new byte [1720320];

    // Current reading position in buffer.
    private 	int					iReadPos						=		0;

    // Current writing position in buffer.
    private 	int					iWritePos						=		0;

    /** Socket session. */
    private 	Socket				socket							=		null;

    /** Encrypted packet buffer. */
    private 	byte []				encBuffer;

    /** Cipher mode. */
    private		int					mode;

    /** The cipher held by this SocketBuffer, which is used to decrypt pulled packets. */
    private 	PacketCipher		cipher							=		new PacketCipher();

    private 	static int			MAX_CHECK_SIZE					=		65535;
    private 	static int			SOCKET_BUFFER_SIZE				=		131072;
    private 	static int			SOCKET_RECEIVE_SIZE				=		65536;

    /**
     * Constructor.
     */
    public SocketBuffer() {
        init();
    }
    
    private SocketBuffer(Socket socket) {
        init();
    }

    /**
     * This function initializes the SocketBuffer.
     * This function is used when the object is created.
     */
    private void init() {
        iReadPos = 0;
        iWritePos = 0;
    }

    /**
     * This function takes the socket session. It has no effect at present.
     * @param socket Socket.
     */
    public void attach(Socket socket) {
    }

    /**
     * This function returns the available size of buffer.
     * @return The length of available data stored in buffer.
     */
    public int available() {
        return iWritePos - iReadPos;
    }

    /**
     * This function reads in one packet that has been encrypted.
     * The buffer must be an empty buffer.
     * Therefore, if the buffer is left open when this function is called, the data will 
     * be overwritten.
     * Use available() to prevent data loss.
     * @param reader Reader.
     * @return Returns the number of read bytes. Return 0 for function error.
     */
    private int readPacket(InputStream reader) {
        // Read four bytes holding the encrypted size.
        int iIsize = 4;
        byte[] iEncSizeBuffer = new byte[iIsize];
        if (readFully(reader, iEncSizeBuffer, 0, iIsize) < 0) {
            return 0;
        }

        // Convert the received bytes into an int type number.
        int iEncSize = 0;
        iEncSize = Agent.service.PasswordCipher.readIntLEAt(iEncSizeBuffer, 0);

        // Padding up to the 16 byte block size.
        int iPadding = iEncSize % 16;
        iPadding = (iPadding == 0 ? 0 : 16 - iPadding);

        // Note that iIsize is set to how much to read more. At least one block is read.
        iIsize = (iEncSize <= 16 ? 16 : iEncSize + iPadding);
        byte[] iEncDataBuffer = new byte[iIsize];

        // Read encrypted data.
        if (readFully(reader, iEncDataBuffer, 0, iIsize) < 0) {
            return 0;
        }
        
        // Decrypt specific data.
        byte[] iDecOriDataBuffer = cipher.decrypt(iEncDataBuffer);
        
        int decSize = iDecOriDataBuffer.length - iPadding;

        // Copy read data to buffer.
        System.arraycopy(iDecOriDataBuffer, 0, buffer, iReadPos, decSize);

        // Return value is the number of data that has been read.
        return decSize;
    }

    /**
     * This function reads in data.
     * This function is a blocking operations.
     * This function is an utility function.
     * @param reader Reader.
     * @param buffer Receive buffer.
     * @param userOffset Offset.
     * @param userLength Length.
     * @return Returns number of read bytes. Return -1 for function error.
     */
    private static int readFully(InputStream reader, byte[] buffer, int userOffset, int userLength) {
        int off = userOffset;
        int len = userLength;
        
        try {
            do {
                // Try to read data from socket.
                int iReceivedSize = 0;
                if ((iReceivedSize = reader.read(buffer, off, len)) == -1) {
                    // End of stream: -1 is returned below.
                }

                // Add size.
                off += iReceivedSize;

                // Decrease length.
                len -= iReceivedSize;

                // If nothing has been read, return -1.
                if (iReceivedSize <= 0) {
                    return -1;
                }
            } while (len > 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
        return userLength;
    }

    /**
     * This function reads in data for the given size.
     * This is a blocking function.
     * @param reader Reader.
     * @param outBuffer Output buffer.
     * @param iOffset Offset.
     * @param iLength Length.
     * @return Returns true if successful.
     */
    public boolean read(InputStream reader, byte[] outBuffer, int iOffset, int iLength) {
        // Load the length of stored data in the buffer.
        int iLoadedBufferSize = available();

        // If the current size stored in buffer has enough size to cover the demand size, set the output 
        // buffer immediately.
        if (iLoadedBufferSize >= iLength) {
            // Fill the buffer with the offset.
            System.arraycopy(buffer, iReadPos, outBuffer, iOffset, iLength);

            // Increase the read offset length.
            iReadPos += iLength;

            return true;
        }

        // Fill out buffer using stored data.
        System.arraycopy(buffer, iReadPos, outBuffer, iOffset, iLoadedBufferSize);

        // Clear position in the buffer.
        iReadPos = 0;
        iWritePos = 0;

        // Align with current length and offset.
        iOffset += iLoadedBufferSize;
        iLength -= iLoadedBufferSize;
        
        // Read more. This will write at the first place of main buffer.
        int receivedSize = readPacket(reader);
        if (receivedSize <= 0) {
            return false;
        }

        // Clear position.
        iWritePos = receivedSize;
        iReadPos = 0;

        // Read data from received buffer.
        System.arraycopy(buffer, iReadPos, outBuffer, iOffset, iLength);
        iReadPos += iLength;
        return true;
    }

    /** 
     * Get empty status of socket buffer. 
     * @return boolean. 
     */
    public boolean isEmpty() {
    	return available() <= 0;
    }
}
