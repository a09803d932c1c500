package org.telvovan.games.londonflame;

/**
 * Actor kinds used for collision results. StringToActorType maps four exact lowercase names and
 * returns etc for anything else, never none.
 */
public enum ActorType {
		platform,
		obstacle,
		inventor,
		upgrade,
		etc,
		none;
		
		public static ActorType StringToActorType (String actorType) {
			
			return actorType.equals("platform")  ? platform : 
				   actorType.equals("obstacle")  ? obstacle : 
				   actorType.equals("inventor")  ? inventor :
				   actorType.equals("upgrade")  ? upgrade : etc ;
		}
	}
