package com.solrino.igluco;

/**
 * Watches DetectActivity.heartbeatCounter and ends the detection when it stops changing.
 */
public class DetectWatchdogThread extends Thread {

    final DetectActivity detectActivity;

    public DetectWatchdogThread(DetectActivity a){
        detectActivity = a;
    }

	@Override
	public void run() {
		int count = 0;
		int value = 0;

		// Gives up once the heartbeat counter has not changed for more than ten checks
		while (true) {

			// A counter of 0 never counts as stalled, so no timeout can start before the first
			// heartbeat.
			if(DetectActivity.heartbeatCounter != 0 && DetectActivity.heartbeatCounter == value){

				count++;

			}else{

				value = DetectActivity.heartbeatCounter;
				count = 0;

			}

			// With one-second sleeps, about 11 seconds without change trigger the failure.
			if(count>10){

				detectActivity.showDetectFailure();
				return;

			}

			try{
				sleep(1000);
			}catch(InterruptedException e){
				e.printStackTrace();
			}

		}
	}
}
