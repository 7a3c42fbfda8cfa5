/*
 * Uploads a batch of files from srcFilePath to a server over one TCP socket, with resumable
 * transfer. An agent message and a file-count message open the session. Each file is then
 * announced by name and length, resumed from the offset the server reports, streamed in 1024-byte
 * chunks and closed with an end marker. Control messages are framed by CommToolSys12 and chunk
 * messages by CommToolSys12FileName100, and each reply passes through checkDatagram4008. Sent
 * files move into a dated subfolder of sourceDir, while any exception moves the whole list to
 * warnDir and is swallowed.
 */
package lanvavik.tools.transfile.sys12;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import lanvavik.tools.transfile.sys12filename100.CommToolSys12FileName100;
import lanvavik.tools.util.ByteUtil;
import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.FileUtil;
import lanvavik.tools.util.StringUtil;

public class FileUpLoadSys12 {

    /**
     * 上传文件
     * @param srcFilePath 源目录
     * @param sourceDir 处理成功文件目录
     * @param warnDir 处理异常
     * @throws Exception
     */
    public static void UpLoadFile(String serverName,int serverPort,List<String> filenames,String srcFilePath,
                                  String sourceDir,String warnDir, String agentcode,String agentname)
                                  throws Exception {
        Socket socket = new Socket();
        InetAddress inetAddress = InetAddress.getByName(serverName);
        InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, serverPort);
        OutputStream out = null;
        InputStream in = null;
        RandomAccessFile rf = null;
        try {
            socket.connect(inetSocketAddress,5000);
            socket.setSoTimeout(20000);//20秒
            out = socket.getOutputStream();
            in = socket.getInputStream();

            // Agent name and agent code are each right-padded to 16, and 24 zeros follow.
            String datagram = "014001" +StringUtil.addRightSpace(agentname,16) + StringUtil.addRightSpace(agentcode,16)+"000000000000000000000000";
            out.write(CommToolSys12.builtDatagram(datagram.getBytes("GBK")));
            byte[] responseData = CommToolSys12.readDatagram(in);
            CommToolSys12.checkDatagram4008(responseData);
            // Count is zero-padded to four digits with nothing after it, so 12 files gives
            // 0140060012.
            datagram = "014006" + StringUtil.addLeftZero(filenames.size()+"",4);
            out.write(CommToolSys12.builtDatagram(datagram.getBytes("GBK")));
            responseData = CommToolSys12.readDatagram(in);
            CommToolSys12.checkDatagram4008(responseData);
            //发送每个文件
            for(String filename : filenames){
                Long start = System.currentTimeMillis();
                File file = new File(srcFilePath, filename);
                Long fileLen = file.length();
                // A zero length covers both an empty file and a missing one; the throw abandons
                // all remaining files.
                if(fileLen==0){
                    throw new Exception(file.getName()+"file not exsists");
                }
                System.out.println("file to send:"+filename+"     file length:"+fileLen);
                rf= new RandomAccessFile(file, "r");
                // Header carries the name padded to 98 and the length as ten zero-padded digits,
                // so 2500 becomes 0000002500.
                datagram = "014003" + StringUtil.addRightSpace(file.getName(), 98) + StringUtil.addLeftZero(fileLen + "", 10);
                out.write(CommToolSys12.builtDatagram(datagram.getBytes("GBK")));
                responseData = CommToolSys12.readDatagram(in);
                if (responseData == null) throw new Exception("4005 exception");
                // Bytes 20 to 29 of the reply are the offset already received. With 1024 of 2500
                // bytes held, reading resumes at 1024 and leftSend starts at 1476.
                Long hasSend = Long.parseLong(new String(responseData, 20, 10, "GBK"));//续传起始位置
                rf.seek(hasSend);
                Long leftSend = fileLen - hasSend;
                System.out.println("length to send:" + leftSend);
                byte[] data = new byte[1024];
                int readBytes = rf.read(data, 0, 1024);
                while (readBytes != -1) {
                    leftSend = leftSend - readBytes;
                    // The flag is 1 only on the chunk that brings leftSend to 0, so from 1476
                    // left, chunks of 1024 and 452 bytes carry 0 and then 1.
                    datagram = "014004" + (leftSend == 0 ? "1" : "0");
                    byte[] sendBytes = ByteUtil.connectBytes(datagram.getBytes("GBK"), ByteUtil.subByte(data, 0, readBytes));
                    sendBytes = CommToolSys12FileName100.builtDatagram(sendBytes);
                    System.out.println(new String(sendBytes,"GBK"));
                    out.write(sendBytes);
                    responseData = CommToolSys12.readDatagram(in);
                    CommToolSys12.checkDatagram4008(responseData);
                    readBytes = rf.read(data, 0, 1024);
                }
                datagram = "014007**TEOF**";
                byte[] b = CommToolSys12.builtDatagram(datagram.getBytes("GBK"));
                out.write(b);
                responseData = CommToolSys12.readDatagram(in);
                CommToolSys12.checkDatagram4008(responseData);
                rf.close();
                // Each success goes into a subfolder named by the current date in yyyyMMdd form,
                // created if needed.
                String successDir = sourceDir+"/"+ DateUtil.getSystemDateTime("yyyyMMdd");
                FileUtil.getInstant().createDir(successDir);
                FileUtil.MoveFile(srcFilePath,successDir, filename);
                Long end = System.currentTimeMillis();
                System.out.println("time:" + (end - start) + "ms");
            }
        } catch (Exception err) {
            System.out.println(err.getMessage());
            if(rf!=null){
                rf.close();
            }
            // The error is only printed; every listed file goes to warnDir, and callers see a
            // normal return.
            for(String filename : filenames) {
                FileUtil.getInstant().createDir(warnDir);
                FileUtil.MoveFile(srcFilePath, warnDir, filename);
            }
        } finally {
            // Streams and socket are closed on both the success and the failure path, and rf may
            // be closed a second time here after an earlier close.
            if (in != null) in.close();
            if (out != null) out.close();
            socket.close();
            if (rf != null) rf.close();
        }

    }
}
