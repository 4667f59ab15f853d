/*
 * Acts as an OutputStream whose bytes go to a TCP host through a pipe and a background thread. The
 * constructor connects the pipe and starts a thread that opens the socket and copies pipe data
 * until the writer closes this stream. Because the socket is opened on that thread, connection
 * errors do not reach the constructor. They surface through the thread's uncaught-exception
 * handler, and writes may block while the pipe buffer is full.
 */
package com.github.anastaciocintra.output;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TcpIpOutputStream extends PipedOutputStream {
    protected final PipedInputStream pipedInput;
    protected final Thread thread;
    
    public TcpIpOutputStream(String address) throws IOException {
        //port 9100 is the standard thermal printer port
        this(address, 9100);
    }

    public TcpIpOutputStream(String address, int port) throws IOException {
        pipedInput = new PipedInputStream();
        super.connect(pipedInput);
        // The default handler logs the failure at SEVERE level under this class's logger name.
        Thread.UncaughtExceptionHandler exceptionHandler = (Thread t, Throwable e) -> {
            Logger.getLogger(getClass().getName())
                        .log(Level.SEVERE, e.getMessage(), e);
        };
        Runnable runnable = () -> {
            // Try-with-resources closes both the pipe and the socket when copying ends or fails.
            try (PipedInputStream in = pipedInput; Socket s = new Socket(address, port)) {
                OutputStream out = s.getOutputStream();
                byte[] buffer = new byte[1024];
                int qtdeByte;
                // read returns -1 once this stream is closed and the buffer is drained, which ends
                // the loop; each pass copies up to 1024 bytes.
                while ((qtdeByte = pipedInput.read(buffer)) >= 0) {
                    out.write(buffer, 0, qtdeByte);
                }
            } catch (Exception ex) {
                // Wrapping lets checked exceptions escape the Runnable and reach the
                // uncaught-exception handler.
                throw new RuntimeException(ex);
            }
        };
        thread = new Thread(runnable);
        thread.setUncaughtExceptionHandler(exceptionHandler);
        thread.start();
    }
    
    /**
     * Applies only to failures that happen after this call, since the thread is already running.
     */
    public void setUncaughtException(Thread.UncaughtExceptionHandler exHandler) {
        this.thread.setUncaughtExceptionHandler(exHandler);
    }

}
