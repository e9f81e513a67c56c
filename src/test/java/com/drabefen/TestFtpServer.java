/*
 * Runs an Apache FtpServer on the loopback address for upload tests. It has one user who may write
 * and whose home is the given folder, so uploaded files land there, and it starts serving in the
 * constructor.
 */
package com.drabefen;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

/**
 * An FTP server on this machine for the uploads, storing into its root folder.
 */
public final class TestFtpServer {
    private final FtpServer server;
    private final Listener listener;

    public TestFtpServer(File root, String user, String password) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port, so separate runs do not collide; address()
        // reads the real port back after start.
        listenerFactory.setPort(0);
        listener = listenerFactory.createListener();
        factory.addListener("default", listener);
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(root.getPath());
        // Without WritePermission the user could only read, and every store and folder creation
        // would be refused.
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(account);
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();
    }

    /** "127.0.0.1:port" */
    public String address() {
        return "127.0.0.1:" + listener.getPort();
    }

    public void stop() {
        server.stop();
    }
}
