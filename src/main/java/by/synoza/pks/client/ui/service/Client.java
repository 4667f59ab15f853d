package by.synoza.pks.client.ui.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class Client extends Thread
{
  Socket      socket    = null;
  serverResponse response = null;

  // Constructor
  public Client() throws Exception
  {
    // create a socket connection
    socket = new Socket(InetAddress.getByName("localhost"), 43888);
    // Sends "john" before the response reader exists, so any reply to it is read only once run
    // starts that reader.
    sendBytes(new String("john").getBytes());
    response=new serverResponse(socket);
    sendBytes(new String("Hello world").getBytes());
  }

  void sendBytes(byte[] myByteArray) throws IOException
  {
    OutputStream dos = null;
    try
    {
        dos = this.socket.getOutputStream();
        dos.write(myByteArray, 0, myByteArray.length);
        dos.flush();
    }
    catch(IOException e)
    {
      System.out.println("Exception in sendBytes()");
      e.printStackTrace();
    }
    finally
    {
      // The stream taken from a socket is left open, as closing it closes the socket too and the
      // reader and the second send need it.
      if (dos != null)
        dos.flush();
    }
  }


  @Override
  public void run()
  {
   // Only starts the reader thread; this thread ends right after.
   response.start();
  }

  private class serverResponse extends Thread
  {
      InputStream din=null;
      public serverResponse(Socket sock) throws IOException {
          if(sock==null)
              System.out.println("socket:null");
          din = sock.getInputStream();
      }

      @Override
      public void run()
      {
          try {
              while (true){
                  // Busy-waits without sleeping while the socket is closed and was never
                  // connected.
                  if(socket.isClosed() && !socket.isConnected())
                      continue;

                  int n = 1024;
                  byte buff[] = new byte[n];

                  // Only the bytes that read returned are printed, and the loop ends at end of
                  // stream; bytes left from an earlier read do not carry over, as the buffer is
                  // new each pass.
                  int count = din.read(buff, 0, 1024);
                  if (count < 0)
                      break;

                  for(int i=0; i<count; i++)
                  {
                      System.out.print("byte["+i+"]="+buff[i]);
                  }
              }
          } catch (IOException e) {
              System.out.println("IOException in waitForReplyFromServer");
              e.printStackTrace();
          }
          finally {
              if(din!=null)
                  try {
                      din.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
          }
      }
  }

}
