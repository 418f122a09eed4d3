package milato.y2;

/**
 * Callback for completion of program transfers; pid and barcode identify the controller that
 * reported the completion.
 */
public interface Y2UploadListener {
	/**
	 * Once the program's binary data was downloaded completely.
	 * @param screen Y2Screen
	 * @param pid productId
	 * @param barcode original productId
	 */
    public void binaryUploaded(Y2Screen screen, String pid, String barcode);
    
    /**
     * Once the program's file was downloaded completely.
     * @param screen Y2Screen
     * @param pid productId
     * @param barcode original productId
     * @param info
     */
    public void fileUploaded(Y2Screen screen, String pid, String barcode, String info);
}
