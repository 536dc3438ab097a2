package com.games.HZ.SDK;

/**
 * The game's main (Unity) activity; all its behaviour comes from SDKConnectorProxy.
 */
public class MainSDKConnector extends SDKConnectorProxy {
}
