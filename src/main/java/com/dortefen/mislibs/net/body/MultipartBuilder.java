/*
 * Writes a multipart/form-data body into an in-memory buffer. Each text or file part is preceded
 * by a boundary line, and finish appends the closing boundary. IOExceptions are printed and not
 * thrown, so a failed write leaves whatever was already written in the buffer.
 */
package com.dortefen.mislibs.net.body;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

class MultipartBuilder {
    private String boundary = null;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    boolean finished = false;
    /**
     * Alphabet of 64 characters from which the random boundary is drawn.
     */
    private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    //构造函数，生成随机的边界字符串
    public MultipartBuilder() {
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();
        // Draws 30 characters, so each instance gets its own boundary, such as a 30-character mix
        // of letters, digits, '-' and '_'.
        for (int i = 0; i < 30; i++) {
            buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = buf.toString();
    }

    /**
     * 全部写完后，写入结束边界，完成整个消息体，由finished控制只写一次
     */
    public void finish() {
        if (!finished) {
            try {
                // Writes CRLF, then two dashes, the boundary and two more dashes, then CRLF. The
                // trailing dashes mark the end of the whole body for the server.
                buffer.write(("\r\n--" + boundary + "--\r\n").getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
            finished = true;
        }
    }

    /**
     * 在开始写入内容的时候，插入在数据与数据之间的边界字符串，
     * 由服务器端到后的内容通过这个标志来区分
     */
    public void addTextPart(String name, String text) {
        try {
            // Each part begins with CRLF before the boundary line, so the first part also starts
            // with a leading CRLF.
            buffer.write(("\r\n--" + boundary + "\r\n").getBytes());//此行代码将此内容与之前的内容隔开，
            // 使其作为一个独立且仅属于他自己的一块区块
            buffer.write(("Content-Disposition: form-data; "
                            + "name=\"" + name + "\"\r\n\r\n"
                    ).getBytes()
            );
            // Text is encoded with the platform default charset. addTextPart("a","1") appends the
            // boundary line, then Content-Disposition with name="a", a blank line and 1.
            buffer.write(text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加文件类型
     */
    public void addFilePart(final String name, final File file) {
        try {
            // A missing file still adds a part, with filename and content type set to "undefined"
            // and an empty body.
            if (file != null && file.exists()) {
                addStreamPart(name, file.getName(), new FileInputStream(file));
            } else {
                addStreamPartWithType(name, "undefined", null, "undefined");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加流式类型
     */
    public void addStreamPart(String name, String fileName, InputStream stream) {
        addStreamPartWithType(name, fileName, stream, "application/octet-stream");
    }

    /**
     * 添加流式类型，包含消息体的MineType
     */
    public void addStreamPartWithType(String name, String fileName, InputStream stream, String contentType) {
        try {
            //要在每次写入数据之前都要加入边界字符串，否则服务器会找不到
            buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
            // Each stream part carries a filename, a Content-Type and a binary transfer-encoding
            // header, followed by a blank line before the bytes.
            String MIME = "Content-Type: " + contentType + "\r\n";

            buffer.write(("Content-Disposition: form-data; " + "name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
            buffer.write(MIME.getBytes());
            buffer.write(("Content-Transfer-Encoding: binary" + "\r\n\r\n").getBytes());

            if (stream != null) {
                //分块读取流并写入缓冲区
                byte[] bytes = new byte[4096];
                int i;
                // Copies the stream in blocks of up to 4096 bytes, writing only the i bytes
                // actually read. A null stream writes an empty part.
                while ((i = stream.read(bytes)) != -1) {
                    buffer.write(bytes, 0, i);
                }
            }
            buffer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here even when reading fails, so callers must not reuse it.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入结束边界后，获得buffer的总长度
     */
    public long getContentLength() {
        // Calls finish first, so the length includes the closing boundary and the body is sealed.
        finish();
        return buffer.toByteArray().length;
    }

    /**
     * 得到Content-Type字符串
     */
    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * 为写入主体准备Buffer
     */
    public ByteArrayOutputStream getBuffer() {
        return buffer;
    }

    public byte[] toByteArray(){
        // Returns a fresh copy of the current buffer bytes. It does not call finish.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(getBuffer().toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }
}
