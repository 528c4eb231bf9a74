// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.ServerAddresses): private server
// addresses; the in-process hub has none to set, so the type carries no members.
package com.netease.nimlib.sdk;

public class ServerAddresses {
}
