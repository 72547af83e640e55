package Agent.e;

import Agent.Comm.CustomCipher;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * PacketCipher class.
 * This class is used to provide cipher/decipher methodes to the system.
 * Two different cipher algorithms are supported: a custom cipher and AES.
 * Mode 0 selects the custom cipher, any other mode selects AES.
 */
public final class PacketCipher {
    
	// Cipher mode.
    private		int						mode							=		0;

    // Custom cipher.
    private		CustomCipher			customCipher					=		null;

    // AES key.
    private 	SecretKeySpec			aesKey							=		null;

    // AES cipher.
    private 	Cipher					aesCipher						=		null;

    // IV.
    private		String					iv								=		"\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0";

    // Key.
    private 	String					key								=		"12345678901234567890123456789012";

    /**
     * Constructor.
     */
    public PacketCipher() {
    	// Set mode.
    	mode = 0;
        
        // Set cipher.
        if (mode == 0) {
        	if (customCipher != null) {
        		return;
        	}
            
            // Set custom cipher.
            customCipher = new CustomCipher();
            customCipher.init(key.getBytes(), iv.getBytes(), 32, 16);
        } else {
        	try {
        		if (aesKey != null) {
        			return;
        		}
                aesKey = new SecretKeySpec(key.getBytes(), "AES");
                aesCipher = Cipher.getInstance("AES/ECB/NoPadding");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This function encrypts the data that is supposed to be sent.
     * @param bufferIn Input buffer.
     * @param iLength Input length.
     * @return Returns encrypted buffer.
     */
    public byte[] encrypt(byte[] bufferIn, int iLength) {
        byte[] data = null;

        try {
            if (iLength < 0) {
                return null;
            }
            
            // Get remainder.
            int iRemainder = iLength % 16;

            // Set padding length.
            int iPadding =  (iRemainder == 0 ? 0 : (16 - iRemainder));
            
            // Set pad.
            byte[] asciiPad = null;
            if (iPadding > 0) {
            	asciiPad = new byte[iPadding];
            	for (int iIndex = 0; iIndex < iPadding; iIndex++) {
                    asciiPad[iIndex] = '0';
                } 
            }

            // Set input buffer.
            byte[] buffer = new byte[iLength + iPadding];
            System.arraycopy(bufferIn, 0, buffer, 0, iLength);

            // Append padding if supported.
            if (iPadding > 0) {
                // Append padding ascii string.
                System.arraycopy(asciiPad, 0, buffer, iLength, iPadding);
            }

            // Encrypt specific data.
            if (mode == 0) {
                data = new byte[buffer.length];
                customCipher.encrypt(buffer, data, buffer.length, 0);
            } else {
            	aesCipher.init(Cipher.ENCRYPT_MODE, aesKey);
                data = aesCipher.doFinal(buffer);
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return data;
    }

    /**
     * This function decrypts the data that is supposed to be received.
     * @param bufferIn Input buffer.
     * @return Returns decrypted buffer.
     */
    public byte[] decrypt(byte[] bufferIn) {
        byte[] data = null;

        try {
            // Decrypt specified data.
            if (mode == 0) {
            	data = new byte[bufferIn.length];
                customCipher.decrypt(bufferIn, data, bufferIn.length, 0);
            } else {
                aesCipher.init(Cipher.DECRYPT_MODE, aesKey);
                data = aesCipher.doFinal(bufferIn);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }
}
