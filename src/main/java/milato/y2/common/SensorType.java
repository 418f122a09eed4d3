/*
 * Gives each sensor kind a fixed integer code, read through code, with values 0 to 6 and a second
 * block starting at 0x0100.
 */
package milato.y2.common;

public enum SensorType {
	UNKNOWN(0),
	I2C(1),
	TEMPERATURE1(2),
	TEMPERATURE2(3),
	HUMIDITY1(4),
	HUMIDITY2(5),
	SMOKE(6),
	
	AIR_QUAILTY(0x0100),
	WIND_SPEED(0x0101),
	WIND_DIRECTION(0x0102),
	NOISE(0x0103);
	
	public final int code;
	private SensorType(int code){
		this.code=code;
	}
}
