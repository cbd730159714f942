// the stand-in game package (games/game-1.zip); the engine stand-in runs its own scripted game
