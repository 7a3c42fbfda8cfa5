/*
 * Uploads a batch of files from srcFilePath to a server over one TCP socket, using messages framed
 * and read by CommToolProductV1. An agent message and a file-count message open the session. Each
 * file is then announced with its name and length, resumed from the offset the server reports,
 * streamed in 1024-byte chunks and closed with an end marker. Every reply passes through
 * checkDatagram4008 before the next message goes out. Sent files move to sourceDir, while a
 * failure moves the whole list to warnDir without rethrowing.
 */
package lanvavik.tools.transfile.productV1;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileUpLoadProductV1
{
  public static void UpLoadFile(String serverName, int serverPort, List<String> filenames, String srcFilePath, String sourceDir, String warnDir, String agentcode, String agentname)
    throws Exception
  {
    Socket socket = new Socket();
    InetAddress inetAddress = InetAddress.getByName(serverName);
    InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, serverPort);
    OutputStream out = null;
    InputStream in = null;
    RandomAccessFile rf = null;
    try {
      // Connecting may wait 5 s; after that, each read on the socket fails after 20 s without
      // data, which lands in the catch block.
      socket.connect(inetSocketAddress, 5000);
      socket.setSoTimeout(20000);
      out = socket.getOutputStream();
      in = socket.getInputStream();

      // Agent name is right-padded to 40 and agent code to 15, followed by an F-filled block built
      // by StringUtil.
      String datagram = "014001" + StringUtil.addRightSpace(agentname, 40) + StringUtil.addRightSpace(agentcode, 15) + StringUtil.addStringAsSomeMultipe("", 0, "F", 256);

      out.write(CommToolProductV1.builtDatagram(datagram.getBytes("GBK")));
      byte[] responseData = CommToolProductV1.readDatagram(in);
      CommToolProductV1.checkDatagram4008(responseData);
      // File count is zero-padded to four digits, so 3 files gives 014006000300.
      datagram = "014006" + StringUtil.addLeftZero(filenames.size() + "", 4) + "00";
      out.write(CommToolProductV1.builtDatagram(datagram.getBytes("GBK")));
      responseData = CommToolProductV1.readDatagram(in);
      CommToolProductV1.checkDatagram4008(responseData);

      for (String filename : filenames)
      {
        Long start = Long.valueOf(System.currentTimeMillis());

        File file = new File(srcFilePath, filename);
        Long fileLen = Long.valueOf(file.length());
        // File.length() returns 0 for both an empty and a missing file, so either one aborts the
        // rest of the batch.
        if (fileLen.longValue() == 0L) {
          throw new Exception(file.getName() + "file not exsists");
        }
        System.out.println("file to send:" + filename + "     file length:" + fileLen);
        rf = new RandomAccessFile(file, "r");

        datagram = "014003" + StringUtil.addRightSpace(file.getName(), 50) + StringUtil.addRightSpace("", 256) + StringUtil.addLeftZero(fileLen + "", 10) + StringUtil.addStringAsSomeMultipe("", 0, "F", 256);

        out.write(CommToolProductV1.builtDatagram(datagram.getBytes("GBK")));
        responseData = CommToolProductV1.readDatagram(in);
        if (responseData == null) {
          throw new Exception("4005 exception");
        }
        // Bytes 20 to 29 of the reply hold the offset the server already has, and seeking there
        // resumes an interrupted upload. For example, 1024 bytes held of a 2500-byte file leaves
        // 1476 to send.
        Long hasSend = Long.valueOf(Long.parseLong(new String(responseData, 20, 10, "GBK")));
        rf.seek(hasSend.longValue());
        Long leftSend = Long.valueOf(fileLen.longValue() - hasSend.longValue());
        System.out.println("length to send:" + leftSend);
        byte[] data = new byte[1024];
        for (int readBytes = rf.read(data, 0, 1024); readBytes != -1; readBytes = rf.read(data, 0, 1024))
        {
          leftSend = Long.valueOf(leftSend.longValue() - readBytes);
          // Flag 1 marks only the chunk that brings leftSend to zero. A 2500-byte file sent from
          // offset 0 goes out as 1024, 1024 and 452 bytes with flags 0, 0 and 1.
          datagram = "014004" + (leftSend.longValue() == 0L ? "1" : "0");
          byte[] sendBytes = ByteUtil.connectBytes(datagram.getBytes("GBK"), ByteUtil.subByte(data, 0, readBytes));
          sendBytes = CommToolProductV1.builtDatagram(sendBytes);
          System.out.println(new String(sendBytes, "GBK"));
          out.write(sendBytes);
          responseData = CommToolProductV1.readDatagram(in);

          CommToolProductV1.checkDatagram4008(responseData);
        }

        datagram = "014007**TEOF**";

        byte[] b = CommToolProductV1.builtDatagram(datagram.getBytes("GBK"));
        System.out.println("014007**TEOF**");
        out.write(b);
        responseData = CommToolProductV1.readDatagram(in);
        CommToolProductV1.checkDatagram4008(responseData);
        rf.close();
        FileUtil.getInstant().createDir(sourceDir);
        FileUtil.MoveFile(srcFilePath, sourceDir, filename);

        Long end = Long.valueOf(System.currentTimeMillis());
        System.out.println("time:" + (end.longValue() - start.longValue()) + "ms");
      }
    }
    catch (Exception err)
    {
      err.printStackTrace();
      System.out.println(err.getMessage());
      if (rf != null) {
        rf.close();
      }
      // Every name in the list is moved, whichever step failed.
      for (String filename : filenames) {
        FileUtil.getInstant().createDir(warnDir);
        FileUtil.MoveFile(srcFilePath, warnDir, filename);
      }
    } finally {
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
      socket.close();
      if (rf != null)
        rf.close();
    }
  }
}
