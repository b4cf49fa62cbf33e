package de.jalritec.hypnose.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BodeDownloaderActivity extends Activity implements Runnable
{
	private Handler handler 		= new Handler();
	private ProgressBar progressBar;
	private TextView progressText;

	private boolean nothingToDownload   = true;
	private boolean noerror 			= true;

	//## On create #######################################################################
    @Override
    public void onCreate(Bundle savedInstanceState)     
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
		this.progressBar = (ProgressBar)this.findViewById(R.id.downloadbar);
		this.progressText = (TextView)this.findViewById(R.id.downloadtext);

        new Thread(this).start();			
    }

 //### Begin Thread #######################################################################
	public void run()
	{
    	//get list of skus of all items
    	final String hypnosenSKUs[] = getResources().getStringArray(R.array.hypnosen_skus);
 		
    	//get applicaton specific resources
    	SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPref", 0);
    	
    	//get files to download
		final String internalfiles[] = getResources().getStringArray(R.array.audio_internal);
		final int filesizes[] = getResources().getIntArray(R.array.audio_size);
		Boolean shouldAudiofileBeLocallyAvailable;
		
		//check if a file that should be available is missing on the sdcard
		for(int i=0; i< internalfiles.length; i++)
		{
			if(i==0 || i==1) //introduction is allways locally available
	 		{
	 			shouldAudiofileBeLocallyAvailable = true;
	    	}
	 		else
	 		{
	 			//get selected hypnose Sku
		 		final String selectedHypnoseSku = hypnosenSKUs[i - 2];
		 		shouldAudiofileBeLocallyAvailable = sharedPref.getBoolean(selectedHypnoseSku, false);
	 		}  
	 		
			 if(shouldAudiofileBeLocallyAvailable)
			 {
				 
				 //need to download it, we've already bought the file! -> test if file exists on sdcard
				 //does the external files directory exist?
	 			if(getExternalFilesDir("")!=null)
	 			{
	 				//check if file is on sdcard
	 				File targetFile = new File(getExternalFilesDir("").getAbsolutePath() + "/new_" + internalfiles[i]);
					if(!targetFile.exists() || (int)targetFile.length() != filesizes[i])
					{
						nothingToDownload = false;
						break;
					}
	 			}
					
	 			else
	 			{	
	 				handler.post(new Runnable() 
					{
						public void run() 
						{
							progressText.setText(getString(R.string.nosdcard));
						}
					});
	 				noerror=false;
				}
			}
		} 	
	 
	if(!nothingToDownload)
   	{	
		final String externalfiles[] = getResources().getStringArray(R.array.audio_external);
		
		//wir wollen ein hypnose herunterladen, daher: versuche, die audiodatei zu besorgen!
		for(int i=0; i< internalfiles.length; i++)
		{

			//check if current hypnose is enabled, eg. is already bought 
			if(i==0 || i==1) //introduction is allways downloadable
	 		{
	 			shouldAudiofileBeLocallyAvailable = true;
	    	}
	 		else
	 		{	
	 			//get selected hypnose Sku
		 		final String selectedHypnoseSku = hypnosenSKUs[i - 2];
		 		shouldAudiofileBeLocallyAvailable = sharedPref.getBoolean(selectedHypnoseSku, false);
	 		} 		
	 		
		 	if(shouldAudiofileBeLocallyAvailable)
		 	{
				 //need to download it, we've already bought the file! -> test if file exists on sdcard
	 			//check if file is on sdcard
	 			File targetFile = new File(getExternalFilesDir("").getAbsolutePath() + "/new_" + internalfiles[i]);
				if (noerror)
				{
					if (!targetFile.exists())
					{
						try
						{	
							URL downloadurl = new URL(externalfiles[i]);
							URLConnection urlFile = downloadurl.openConnection();					 
							downloadFile(urlFile, internalfiles[i], i, internalfiles.length);	
						} 
						catch (Exception ex) 
						{
							handler.post(new Runnable() 
							{
								public void run() 
								{
									progressText.setText(getString(R.string.noconnection));
								}
							});
							noerror=false;
							break;
						}
					}
					else if(((int)targetFile.length() != filesizes[i]))
					{
						//sdcard hat falsche dateigroesse, daher neu bespielen!
						try 
						{
							handler.post(new Runnable() 
							{
								public void run() 
								{
									progressText.setText(getString(R.string.filecorrupted));
								}
							});
							URL downloadurl = new URL(externalfiles[i]);
							URLConnection urlFile = downloadurl.openConnection();					 
							downloadFile(urlFile, internalfiles[i], i, internalfiles.length);	 
						} 
						catch (Exception ex) 
						{
							handler.post(new Runnable() 
							{
								public void run() 
								{
									progressText.setText(getString(R.string.noconnection));
								}
							});
							noerror=false;
							break;
						}
					}				
				}
			else break;
		 	}
		}
	 	
   	}
   	
	    //remove the download activity again
	    finish();
	    if (!noerror)
	    {
	    	try 
	    	{
	    		Thread.sleep(3000);
	    	}
	    	catch (InterruptedException ex) 
	    	{
	    		Logger.getLogger(BodeDownloaderActivity.class.getName()).log(Level.SEVERE, null, ex);
	    	}
	    	System.runFinalizersOnExit(true);
	    }
    }
 //### End Thread ###########################################################################################   
 //### Download file #######################################################################################   
	private void downloadFile(URLConnection urlFile, String targetPath, int cur, int maxItems)
	{
		//create local file on sdcard
		 try 
		 {							 
			 String path 			= getExternalFilesDir("").getAbsolutePath();
			 final StatFs sdcard	= new StatFs(path);
			 int max 				= urlFile.getContentLength();
			 File targetFile 		= null;
			 FileOutputStream fos 	= null;
			 //is there enough space?
			 long storage=((long)sdcard.getFreeBlocks()*(long)sdcard.getBlockSize());
			 long filesize = max;
			 if (storage>=filesize)
			 {
				 targetFile = new File(path + "/" + "new_" + targetPath);
				 byte buffer[]=new byte[1024];
				 targetFile.createNewFile();				 
				 InputStream is = urlFile.getInputStream();
				 fos = new FileOutputStream(targetFile);
				 int l;
				 while ((l = is.read(buffer)) != -1)
				 {
				     fos.write(buffer, 0, l);
				     final int current = (int)targetFile.length();
				     handler.post(new Runnable() 
				     {
	                     public void run() 
	                     {	
	                    	 progressText.setText("Datei wird geladen ...\n" +
			                    		 sizeInMB(current,1) + "MB/" + sizeInMB(max,1) + "MB");
			                     progressBar.setProgress(current);		
			                     progressBar.setMax(max);
	                     }
				     });	  
				 }	 
				 is.close();
				 fos.close();	 
			 }
			 else
			 {
			 	handler.post(new Runnable() 
			 	{
			 		public void run() 
			 		{
			 			progressText.setText(getString(R.string.outofspace));
			 		}
			 	});
			 	try 
			 	{
			 		Thread.sleep(3000);
			 	}
			 	catch (InterruptedException ex) 
			 	{
			 		Logger.getLogger(BodeDownloaderActivity.class.getName()).log(Level.SEVERE, null, ex);
			 	}
			 	noerror=false;
			 }
		 } 
		 catch (Exception ex) 
		 {
			 Logger.getLogger(BodeDownloaderActivity.class.getName()).log(Level.SEVERE, null, ex);
			 throw new RuntimeException(ex);
		 }
	}
	
	private String sizeInMB(int sizeInByte, int digitsAfterComma)
	{	
		double sizeInMB = (double)sizeInByte / (1024*1024); //Megabyte in Byte
		sizeInMB*=Math.pow(10, digitsAfterComma);
		double rounded = Math.round(sizeInMB);
		int x = (int)rounded/10;
		int y = (int)rounded%10;
		return x + "," + y;
	}
 //### End Download file ####################################################################################    
}
