/*
 * Callback that receives one location fix: the coordinates and an address string.
 */
package ll.formwork.wight;

public interface IReceiverLocation {
    public void receiverLocation(double latitude,double longitude,String addrStr); 
}
