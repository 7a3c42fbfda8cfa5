package lanvavik.tools.transfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import lanvavik.tools.transfile.productV1.FileUpLoadProductV1;
import lanvavik.tools.transfile.sys12.FileUpLoadSys12;
import lanvavik.tools.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.card.StandInFileServer;

/** The file upload tools against the stand-in card server's file intake on 127.0.0.1. */
public class FileUploadTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private byte[] content(File src, String name) throws Exception {
        byte[] data = new byte[2500];
        new Random(7).nextBytes(data);
        Files.write(new File(src, name).toPath(), data);
        return data;
    }

    /** sys12: the file arrives whole and is moved to the dated success folder. */
    @Test
    public void sys12UploadsAndFilesTheSource() throws Exception {
        File src = dir.newFolder("src");
        byte[] data = content(src, "TXN20261217.txt");
        try (StandInFileServer server = new StandInFileServer()) {
            FileUpLoadSys12.UpLoadFile("127.0.0.1", server.port(), Collections.singletonList("TXN20261217.txt"),
                    src.getPath(), dir.getRoot() + "/ok", dir.getRoot() + "/warn", "0001", "agent");
            assertArrayEquals(data, server.file("TXN20261217.txt"));
        }
        File[] dated = new File(dir.getRoot(), "ok").listFiles();
        assertTrue(new File(dated[0], "TXN20261217.txt").isFile());
    }

    /** productV1: an upload broken off after 1000 bytes goes on from the offset the server gives. */
    @Test
    public void productV1ResumesFromServerOffset() throws Exception {
        File src = dir.newFolder("src");
        byte[] data = content(src, "TXN.txt");
        try (StandInFileServer server = new StandInFileServer()) {
            server.alreadyHas("TXN.txt", Arrays.copyOf(data, 1000));
            FileUpLoadProductV1.UpLoadFile("127.0.0.1", server.port(), Collections.singletonList("TXN.txt"),
                    src.getPath(), dir.getRoot() + "/ok", dir.getRoot() + "/warn", "0001", "agent");
            assertArrayEquals(data, server.file("TXN.txt"));
        }
        assertTrue(new File(dir.getRoot(), "ok/TXN.txt").isFile());
    }

    /** A source that can't be moved to the success folder (a plain file stands there) stays where it was. */
    @Test
    public void sourceKeptWhenMoveFails() throws Exception {
        File src = dir.newFolder("src");
        content(src, "TXN.txt");
        File ok = dir.newFile("ok");
        try (StandInFileServer server = new StandInFileServer()) {
            FileUpLoadProductV1.UpLoadFile("127.0.0.1", server.port(), Collections.singletonList("TXN.txt"),
                    src.getPath(), ok.getPath(), dir.getRoot() + "/warn", "0001", "agent");
        }
        assertTrue(new File(src, "TXN.txt").isFile());
    }

    /**
     * The block flag: '1' on the last block only. A fresh 2500-byte file goes in three blocks; resumed after 1024
     * bytes, in two.
     */
    @Test
    public void onlyTheLastBlockIsFlaggedLast() throws Exception {
        File src = dir.newFolder("src");
        byte[] data = content(src, "A.txt");
        content(src, "B.txt");
        try (StandInFileServer server = new StandInFileServer()) {
            FileUpLoadSys12.UpLoadFile("127.0.0.1", server.port(), Collections.singletonList("A.txt"),
                    src.getPath(), dir.getRoot() + "/ok", dir.getRoot() + "/warn", "0001", "agent");
            assertEquals("001", server.blockFlags("A.txt"));
            server.alreadyHas("B.txt", Arrays.copyOf(data, 1024));
            FileUpLoadProductV1.UpLoadFile("127.0.0.1", server.port(), Collections.singletonList("B.txt"),
                    src.getPath(), dir.getRoot() + "/ok", dir.getRoot() + "/warn", "0001", "agent");
            assertEquals("01", server.blockFlags("B.txt"));
        }
    }

    /** A copy from a missing source reports failure and leaves the file already at the target as it was. */
    @Test
    public void copyOfMissingSourceKeepsTarget() throws Exception {
        File target = dir.newFolder("target");
        byte[] data = content(target, "TXN.txt");
        assertFalse(FileUtil.CopyFile(dir.newFolder("src").getPath(), target.getPath(), "TXN.txt"));
        assertArrayEquals(data, Files.readAllBytes(new File(target, "TXN.txt").toPath()));
    }
}
