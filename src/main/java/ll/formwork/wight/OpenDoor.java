/*
 * A sensor listener whose callbacks ignore every reading and accuracy change; initService likewise
 * does no work.
 */
package ll.formwork.wight;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OpenDoor implements SensorEventListener {
	
    private static final String VK = "YOUR_VK";
	public OpenDoor() {
	
	}

	public static void initService(){
        
		
	}
	
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	
}
